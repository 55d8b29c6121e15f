package com.peltara.modules.wipe;

import android.os.Parcel;
import android.os.Parcelable;

final class WipeInitiatorDetailsCreator
  implements Parcelable.Creator<WipeInitiatorDetails>
{
  public WipeInitiatorDetails createFromParcel(Parcel paramParcel)
  {
    return createDetailsFromParcel(paramParcel);
  }
  
  public WipeInitiatorDetails[] newArray(int paramInt)
  {
    return createDetailsArray(paramInt);
  }
  
  public WipeInitiatorDetails createDetailsFromParcel(Parcel paramParcel)
  {
    return new WipeInitiatorDetails(paramParcel);
  }
  
  public WipeInitiatorDetails[] createDetailsArray(int paramInt)
  {
    return new WipeInitiatorDetails[paramInt];
  }
}
