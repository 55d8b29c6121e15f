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
  public ScreamInitiatorDetails createFromParcel(Parcel source)
  {
    return createDetailsFromParcel(source);
  }
  
  public ScreamInitiatorDetails[] newArray(int size)
  {
    return createDetailsArray(size);
  }
  
  public ScreamInitiatorDetails createDetailsFromParcel(Parcel source)
  {
    return new ScreamInitiatorDetails(source);
  }
  
  public ScreamInitiatorDetails[] createDetailsArray(int size)
  {
    // Every slot starts as null, as Parcelable.Creator.newArray expects.
    return new ScreamInitiatorDetails[size];
  }
}
