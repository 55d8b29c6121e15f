package com.peltara.modules.wipe;

import android.os.Parcel;
import android.os.Parcelable;

final class WipeInitiatorDetailsCreator
  implements Parcelable.Creator<WipeInitiatorDetails>
{
  public WipeInitiatorDetails createFromParcel(Parcel source)
  {
    return createDetailsFromParcel(source);
  }
  
  public WipeInitiatorDetails[] newArray(int size)
  {
    return createDetailsArray(size);
  }
  
  public WipeInitiatorDetails createDetailsFromParcel(Parcel source)
  {
    return new WipeInitiatorDetails(source);
  }
  
  public WipeInitiatorDetails[] createDetailsArray(int size)
  {
    return new WipeInitiatorDetails[size];
  }
}
