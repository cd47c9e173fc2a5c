/*
 * Inbox message that can be passed between components inside a Parcel. After creation, only readYn
 * can change, through its setter.
 */
package com.telrodex.csmetro.gateway.model.inbox;

import android.os.Parcel;
import android.os.Parcelable;

public class InboxMessage implements Parcelable {
    private String messageId;
    private String title;
    private String cretDtim;
    private String inboxMessage;
    private String readYn;

    public String getMessageId() { return messageId; }
    public String getTitle() { return title; }
    public String getCretDtim() { return cretDtim; }
    public String getInboxMessage() { return inboxMessage; }
    public String getReadYn() { return readYn; }
    public void setReadYn(String readYn) { this.readYn = readYn; }

    public InboxMessage() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: messageId, title, cretDtim,
     * inboxMessage, readYn. A new field must go in the same position in both methods.
     */
    protected InboxMessage(Parcel in) {
        messageId = in.readString();
        title = in.readString();
        cretDtim = in.readString();
        inboxMessage = in.readString();
        readYn = in.readString();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(title);
        dest.writeString(cretDtim);
        dest.writeString(inboxMessage);
        dest.writeString(readYn);
    }

    /**
     * Parcelable needs this to rebuild single messages and arrays of them from a Parcel.
     */
    public static final Creator<InboxMessage> CREATOR = new Creator<InboxMessage>() {
        @Override
        public InboxMessage createFromParcel(Parcel in) { return new InboxMessage(in); }

        @Override
        public InboxMessage[] newArray(int size) { return new InboxMessage[size]; }
    };
}
