package com.peltara.types;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.peltara.utils.ParcelStringUtils;

/**
 * The message the owner asked to show on the lock screen.
 */
public class CustomLockMessage implements Parcelable {
  public static final Parcelable.Creator<CustomLockMessage> CREATOR = new CustomLockMessageCreator();

  private final String message;

  public CustomLockMessage(String message) {
    this.message = message;
  }

  public CustomLockMessage(Parcel in) {
    message = ParcelStringUtils.readString(in);
  }

  public String getMessage() {
    return message;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    ParcelStringUtils.writeString(dest, message);
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof CustomLockMessage && TextUtils.equals(message, ((CustomLockMessage) obj).message);
  }

  @Override
  public int hashCode() {
    return message == null ? 0 : message.hashCode();
  }

  @Override
  public String toString() {
    return "CustomLockMessage [" + message + "]";
  }
}
