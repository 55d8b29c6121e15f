package com.peltara.modules.scream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for ScreamInitiatorDetails; the public methods delegate to the Parcel
 * constructor and a plain array allocation.
 */
final class ScreamInitiatorDetailsCreator
  implements Parcelable.Creator<ScreamInitiatorDetails>
{
  public ScreamInitiatorDetails createFromParcel(Parcel paramParcel)
  {
    return createDetailsFromParcel(paramParcel);
  }
  
  public ScreamInitiatorDetails[] newArray(int paramInt)
  {
    return createDetailsArray(paramInt);
  }
  
  public ScreamInitiatorDetails createDetailsFromParcel(Parcel paramParcel)
  {
    return new ScreamInitiatorDetails(paramParcel);
  }
  
  public ScreamInitiatorDetails[] createDetailsArray(int paramInt)
  {
    // Every slot starts as null, as Parcelable.Creator.newArray expects.
    return new ScreamInitiatorDetails[paramInt];
  }
}
