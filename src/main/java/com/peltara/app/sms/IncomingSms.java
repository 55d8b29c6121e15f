package com.peltara.app.sms;

import android.telephony.SmsMessage;

import com.peltara.messaging.model.Message;

/**
 * Represents an in coming sms message.
 * 
 *
 */
public class IncomingSms extends Message
{
    private final long timestamp;
    
    /**
     * Constructs a new incoming sms.
     * 
     * @param sender The sender.
     * @param content The content.
     * @param timestamp The time the sms was received.
     */
    public IncomingSms(String sender, String content, long timestamp)
    {
        // The superclass takes the content first and the sender second, the reverse of this
        // constructor.
        super(content, sender);
        this.timestamp = timestamp;
    }
    
    /**
     * Gets the time stamp for this message.
     * 
     * @return The time stamp for this message.
     */
    public long getTimestamp()
    {
        return timestamp;
    }
    
    /**
     * Gets an incoming sms from android SmsMessage objects.
     * 
     * @param androidSms the android SMS messages.
     * @return A new IncomingSms.
     */
    public static IncomingSms fromMessages(SmsMessage[] androidSms)
    {
        // The parts of a multipart message are joined in array order. A null array throws before
        // the loop.
        StringBuilder buffer = new StringBuilder();
        for (SmsMessage msg : androidSms) {
            try {
                // A null part or null body throws NullPointerException. That part is skipped and
                // the rest are kept.
                buffer.append(msg.getMessageBody().toString());
            } catch (NullPointerException ex) {
                continue;
            }
        }

        String content = buffer.toString();
        String originatingAddress = null;
        long time = 0L;
        // For an empty array the content is "", the sender is null and the time is 0. Otherwise
        // both come from the first part.
        if (androidSms.length > 0)
        {
            time = androidSms[0].getTimestampMillis();
            originatingAddress = androidSms[0].getOriginatingAddress();
        }
        return new IncomingSms(
            originatingAddress,
            content,
            time);
    }
    

}
