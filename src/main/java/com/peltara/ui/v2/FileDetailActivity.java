package com.peltara.ui.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltara.AppLogger;
import com.peltara.assessment.file.ApkFile;
import com.peltara.assessment.file.FileResource;
import com.peltara.database.SecurityStore;
import com.peltara.gadgetguardian.R;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.security.ResourceManager;
import com.peltara.security.ScanManager;
import com.peltara.security.ThreatInfo;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.warning.Warning;
import com.peltara.ui.ConfirmDialogBuilder;
import com.peltara.utils.FileUtils;

import java.io.File;

/**
 * A file found to be a threat: what it is, and buttons to remove it, to ignore it (or no longer
 * ignore it) and to go home. Extras: the file's URI, its path and the warning it was opened from.
 */
public class FileDetailActivity extends Activity implements Handler.Callback {

   static AppLogger logger;

   /**
    * Message 2 carries the id of an assessment that changed: the threat is shown again.
    */
   final Handler handler = new Handler(Looper.getMainLooper(), this);
   String uri;
   String warningKey;
   FileResource resource;
   String displayName;
   Assessment assessment;
   boolean ignored;
   ConfirmDialogBuilder dialogFactory;
   AlertDialog ignoreDialog;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.file_detail);
      uri = getIntent().getStringExtra("com.peltara.gadgetguardian.FileURI");
      Warning warning = (Warning) getIntent().getSerializableExtra("com.peltara.gadgetguardian.Warning");
      warningKey = warning != null ? warning.getLabel() : uri;
      String path = getIntent().getStringExtra("com.peltara.gadgetguardian.PackageName");
      resource = findResource(path != null ? path : FileUtils.resolvePath(uri));
      displayName = FileUtils.getFileName(uri);
      dialogFactory = new ConfirmDialogBuilder(this);

      Button remove = (Button) findViewById(R.id.file_remove);
      remove.setOnClickListener(new FileRemovalClickListener(this, remove, new FileRemovalCallback(this, remove)));
      Button ignore = (Button) findViewById(R.id.file_ignore);
      ignore.setOnClickListener(new IgnoreFileClickListener(this, SecurityStore.getInstance(),
            ScanManager.getInstance(), ignore));
      findViewById(R.id.file_home).setOnClickListener(new FileDetailHomeClickListener(this));
      showThreat();
      updateIgnoreButton(ignore, displayName);
   }

   /**
    * The file as the scanner sees it (an app file for a package), or a plain file resource when
    * it cannot be read.
    */
   private FileResource findResource(String path) {
      try {
         ApkFile found = ResourceManager.getInstance().getResource(path);
         if (found instanceof FileResource) {
            return (FileResource) found;
         }
      } catch (Exception e) {
         logger.logWarn("Cannot read " + path);
      }
      return new FileResource(new File(path), MimeTypes.OCTET_STREAM);
   }

   private void showThreat() {
      ThreatInfo threat = SecurityStore.getInstance().getResourceByUri(uri);
      assessment = threat != null ? threat.getEffectiveAssessment() : null;
      ignored = threat != null && threat.isIgnored();
      ((TextView) findViewById(R.id.file_name)).setText(displayName);
      ((TextView) findViewById(R.id.file_threat)).setText(threat != null ? threat.getDescription() : "");
      findViewById(R.id.app_ignored).setVisibility(ignored ? View.VISIBLE : View.GONE);
   }

   @Override
   public boolean handleMessage(Message msg) {
      if (msg.what == 2) {
         showThreat();
         return true;
      }
      return false;
   }

   void updateIgnoreButton(Button button, String name) {
      button.setText(ignored ? R.string.dont_ignore : R.string.ignore);
      button.setContentDescription(name);
   }

   /**
    * Tells the threat list when the threat is gone.
    */
   @Override
   public void finish() {
      if (SecurityStore.getInstance().getResourceByUri(uri) == null) {
         setResult(AssessmentListActivity.RESULT_THREATS_REMOVED);
      }
      super.finish();
   }
}
