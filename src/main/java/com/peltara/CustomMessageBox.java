package com.peltara;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message box the server asks the app to show; it reaches the screens over the URI bus.
 */
public class CustomMessageBox extends ParcelableWithUri {

    public static final String URI = "./flexilis/ui/custom_message_box";

    public static final Parcelable.Creator CREATOR = new CustomMessageBoxCreator();

    private final String title;
    private final String message;
    private final String button1;
    private final String button2;
    private final String button3;
    private final String url;
    private final int action1;
    private final String actionData1;
    private final int action2;
    private final String actionData2;
    private final int action3;
    private final String actionData3;
    private final int icon;
    private final int type;
    private final int flags;

    public CustomMessageBox(String title, String message, String button1, String button2, String button3,
            String url, int action1, String actionData1, int action2, String actionData2, int action3,
            String actionData3, int icon, int type, int flags) {
        super(URI);
        this.title = title;
        this.message = message;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.url = url;
        this.action1 = action1;
        this.actionData1 = actionData1;
        this.action2 = action2;
        this.actionData2 = actionData2;
        this.action3 = action3;
        this.actionData3 = actionData3;
        this.icon = icon;
        this.type = type;
        this.flags = flags;
    }

    CustomMessageBox(Parcel parcel) {
        super(parcel);
        title = parcel.readString();
        message = parcel.readString();
        button1 = parcel.readString();
        button2 = parcel.readString();
        button3 = parcel.readString();
        url = parcel.readString();
        action1 = parcel.readInt();
        actionData1 = parcel.readString();
        action2 = parcel.readInt();
        actionData2 = parcel.readString();
        action3 = parcel.readInt();
        actionData3 = parcel.readString();
        icon = parcel.readInt();
        type = parcel.readInt();
        flags = parcel.readInt();
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    /** The label of button 1, 2 or 3; empty or null when the box has no such button. */
    public String getButton(int index) {
        return index == 1 ? button1 : index == 2 ? button2 : button3;
    }

    /** What button 1, 2 or 3 does (the action types DeepLinkRunnable runs). */
    public int getAction(int index) {
        return index == 1 ? action1 : index == 2 ? action2 : action3;
    }

    /** The link of button 1, 2 or 3. */
    public String getActionData(int index) {
        return index == 1 ? actionData1 : index == 2 ? actionData2 : actionData3;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(button1);
        dest.writeString(button2);
        dest.writeString(button3);
        dest.writeString(url);
        dest.writeInt(action1);
        dest.writeString(actionData1);
        dest.writeInt(action2);
        dest.writeString(actionData2);
        dest.writeInt(action3);
        dest.writeString(actionData3);
        dest.writeInt(icon);
        dest.writeInt(type);
        dest.writeInt(this.flags);
    }
}
