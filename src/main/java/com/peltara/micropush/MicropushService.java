package com.peltara.micropush;

import android.os.Parcelable;

import com.peltara.AppLogger;
import com.peltara.DeviceLocator;
import com.peltara.appmetadata.MetadataCommandHandler;
import com.peltara.micropush.internal.MicropushCommand;
import com.peltara.modules.location.LocationInitiatorDetails;
import com.peltara.modules.location.LocationInitiatorType;
import com.peltara.modules.lock.LockInitiator;
import com.peltara.modules.lock.LockInitiatorDetails;
import com.peltara.modules.lock.UnlockInitiator;
import com.peltara.modules.lock.UnlockInitiatorDetails;
import com.peltara.modules.scream.ScreamInitiator;
import com.peltara.modules.scream.ScreamInitiatorDetails;
import com.peltara.modules.wipe.WipeInitiator;
import com.peltara.modules.wipe.WipeInitiatorDetails;
import com.peltara.network.ContentType;
import com.peltara.network.HttpMethod;
import com.peltara.network.LookoutRestRequestBuilder;
import com.peltara.network.LookoutRestResponse;
import com.peltara.types.CustomLockMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Asks the micropush service for the commands waiting for the device
 * ({"commands": [{"command": "lock", "request_id": ..., "message": ...}, ...]}) and hands each to
 * the command queue; the app metadata's commands ("app_metadata", with its "action") go to its
 * handler. A command that can't be read is logged and skipped.
 */
public class MicropushService {
   static final String SERVICE = "micropush";

   public static void queryAndDispatch() {
      try {
         LookoutRestResponse response = DeviceLocator.getRestClient().execute(
               new LookoutRestRequestBuilder("", HttpMethod.GET, ContentType.JSON).setServiceName(SERVICE).build());
         if (response.getStatusCode() != 200) {
            AppLogger.logError("Micropush query refused: " + response.getStatusCode());
            return;
         }
         JSONArray commands = new JSONObject(new String(response.getBody(), StandardCharsets.UTF_8)).getJSONArray("commands");
         for (int i = 0; i < commands.length(); i++) {
            try {
               JSONObject command = commands.getJSONObject(i);
               if ("app_metadata".equals(command.getString("command"))) {
                  new MetadataCommandHandler().handleCommand(command.optString("action", null));
               } else {
                  PersistentMicropushCommandQueue.getInstance().add(MicropushCommand.forDetails(details(command)));
               }
            } catch (Exception e) {
               AppLogger.logError("Skipped the micropush command " + commands.opt(i), e);
            }
         }
      } catch (Exception e) {
         AppLogger.logError("Couldn't query the micropush commands", e);
      }
   }

   private static Parcelable details(JSONObject command) throws Exception {
      String type = command.getString("command");
      String id = command.optString("request_id", null);
      if (type.equals("locate")) {
         return new LocationInitiatorDetails(LocationInitiatorType.SERVER_INITIATED, id);
      } else if (type.equals("lock")) {
         return new LockInitiatorDetails(LockInitiator.MICROPUSH_INITIATED, command.optString("reason", null),
               command.has("message") ? new CustomLockMessage(command.getString("message")) : null, id);
      } else if (type.equals("unlock")) {
         return new UnlockInitiatorDetails(UnlockInitiator.MICROPUSH_INITIATED, id);
      } else if (type.equals("scream")) {
         return new ScreamInitiatorDetails(ScreamInitiator.MICROPUSH_INITIATED, id);
      } else if (type.equals("wipe")) {
         return new WipeInitiatorDetails(WipeInitiator.MICROPUSH_INITIATED, id);
      }
      throw new IllegalArgumentException("Unknown command " + type);
   }
}
