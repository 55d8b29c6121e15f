package com.peltara.micropush;

import android.os.Parcel;

import com.peltara.AppLogger;
import com.peltara.LookoutApplication;
import com.peltara.micropush.internal.MicropushCommand;
import com.squareup.tape.FileObjectQueue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The remote commands, kept on file until each has run, and run in order on a thread of their
 * own. A command the process died in runs again at the next start.
 */
public class PersistentMicropushCommandQueue {
   private static PersistentMicropushCommandQueue instance;

   private final FileObjectQueue<MicropushCommand> queue;
   private QueueRunnerThread runner;

   PersistentMicropushCommandQueue(File file) throws IOException {
      queue = new FileObjectQueue<MicropushCommand>(file, new CommandConverter());
   }

   public static synchronized PersistentMicropushCommandQueue getInstance() throws IOException {
      if (instance == null) {
         instance = new PersistentMicropushCommandQueue(new File(LookoutApplication.getContext().getFilesDir(), "micropush_commands"));
      }
      return instance;
   }

   public synchronized void add(MicropushCommand command) {
      queue.add(command);
      start();
   }

   /**
    * Runs the waiting commands, unless they are running already.
    */
   public synchronized void start() {
      if (runner == null && queue.size() > 0) {
         runner = new QueueRunnerThread(this, "MicropushCommandQueue");
         runner.start();
      }
   }

   void processQueue() {
      while (true) {
         MicropushCommand command;
         synchronized (this) {
            command = queue.peek();
            if (command == null) {
               runner = null;
               return;
            }
         }
         try {
            command.getRunnable().run();
         } catch (RuntimeException e) {
            AppLogger.logError("Command failed: " + command.getDetails(), e);
         }
         synchronized (this) {
            queue.remove();
         }
      }
   }

   /**
    * A command is kept as its parcelled details.
    */
   private static class CommandConverter implements FileObjectQueue.Converter<MicropushCommand> {
      @Override
      public MicropushCommand from(byte[] bytes) {
         Parcel parcel = Parcel.obtain();
         try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return MicropushCommand.forDetails(parcel.readParcelable(MicropushCommand.class.getClassLoader()));
         } finally {
            parcel.recycle();
         }
      }

      @Override
      public void toStream(MicropushCommand command, OutputStream out) throws IOException {
         Parcel parcel = Parcel.obtain();
         try {
            parcel.writeParcelable(command.getDetails(), 0);
            out.write(parcel.marshall());
         } finally {
            parcel.recycle();
         }
      }
   }
}
