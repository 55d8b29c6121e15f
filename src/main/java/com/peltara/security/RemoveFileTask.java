/*
 * Removes the file named by a file warning as a background task and cleans up what is stored about
 * it. removeFile resolves the path, reads package info and quarantines the file while it still
 * exists, then either stops there when blocking or deletes the file, reports the removal with the
 * stored threat's assessments and deletes the stored threat record. onPostExecute hands the result
 * to onResult, which shows a toast on a real removal and then passes the result to the superclass.
 */
package com.peltara.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.peltara.app.Environment;
import com.peltara.app.base.QuarantineTask;
import com.peltara.app.provider.EventProvider;
import com.peltara.appmetadata.MtnManager;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.file.ApkFile;
import com.peltara.branding.AppNames;
import com.peltara.database.SecurityStore;
import com.peltara.gadgetguardian.R;
import com.peltara.resource.app.file.AppFile;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentResponse;
import com.peltara.security.warning.FileWarning;
import com.peltara.utils.AvSettings;
import com.peltara.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.slf4j.LoggerFactory;
import org.apache.tika.mime.MediaType;

/**
 * Task to remove a file and clean up its report.
 */
public class RemoveFileTask extends ThreatActionTask {
  private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(RemoveFileTask.class);

  protected RemoveFileTask(Context context, AppFile appFile, FileWarning warning, boolean askForWord,
      ResultCallback callback, boolean showResultAlert) {
    // The warning supplies the label, path and package name; removeFile resolves the label, not
    // the path, to find the file on disk.
    super(context, appFile, warning.getLabel(),
          warning.getPath(), warning.getPackageName(), askForWord, callback, showResultAlert);
  }

  protected Boolean removeFile(Void... unused) {
    Boolean success = false;
    EventProvider provider = Environment.getInstance().getEventProvider();

    try {
      String path = FileUtils.resolvePath(label);
      PackageInfo pkgInfo = null;
      File file = new File(path);

      // Both the package info lookup and the quarantine run before the delete, since
      // getPackageArchiveInfo reads the archive at this path.
      pkgInfo = getPackageInfo(path);
      quarantineFile(file, path);

      // In blocking mode nothing is deleted, reported or removed from the store, yet the result
      // counts as success.
      if (blocking) {
        success = true;
      } else if (file.delete()) {
        SecurityStore store = SecurityStore.getInstance();
        ThreatInfo resultTemp =  store.getResourceByUri(label);
        QuarantineTask removeTask = null;
        Set<Assessment> signatureAssessment = null;
        String sha1 = null;

        // With no stored threat or no effective assessment, removeTask, the assessment set and
        // sha1 stay null and scanPackage is still called with them.
        if (resultTemp != null && resultTemp.getEffectiveAssessment() != null) {
          Assessment assessment = resultTemp.getEffectiveAssessment();
          removeTask = new QuarantineTask(label, this.path, AssessmentResponse.REMOVED, assessment);
          sha1 = resultTemp.getSha1();
          signatureAssessment = resultTemp.getAssessments();
        }

        provider.scanPackage(removeTask, signatureAssessment, pkgInfo, sha1, label);

        // The stored record is deleted only after scanPackage has reported it, so the report above
        // still finds it.
        store.deleteResourceByUri(label);
        success = true;
      } else {
        // A failed delete leaves success false and the stored record in place.
        LOG.warn("Failed to delete file " + file);
      }
    } catch (Exception e) {
      // Any exception, including from the package info lookup, yields false.
      LOG.error("RemoveFileTask", e);
    }

    return success;
  }

  @Override
  protected void onResult(Boolean success) {
    LOG.info("Delete file " + success + " file: " + label);

    // Result toast indicating successful removal
    if (success != null && success && !blocking) {
      showRemovalToast();
    }

    super.onResult(success);
  }

  @Override
  protected Object doInBackground(Object[] params) {
    // The params array is cast and passed on, but removeFile does not read it.
    return removeFile((Void[]) params);
  }

  @Override
  protected void onPostExecute(Object param) {
    onResult((Boolean) param);
  }

  // Returns the archive's package info if the path is an app file, else null
  private PackageInfo getPackageInfo(String path) throws ScanException, IOException {
    PackageInfo pkgInfo = null;
    ApkFile apkFile = ResourceManager.getInstance().getResource(path);
    // Only app files give package info; any other resource type, or none, returns null.
    if (apkFile instanceof AppFile) {
      pkgInfo = context.getPackageManager().getPackageArchiveInfo(path, 0);
    }
    return pkgInfo;
  }

  private void quarantineFile(File file, String path) {

    try {
      if (AvSettings.getInstance().isEnabled()) {
        ApkFile application = ResourceManager.getInstance().getResource(path);
        if (application instanceof AppFile) {
          // An appFile given to the constructor is kept; otherwise the looked-up resource fills
          // the field.
          if(appFile==null){
            appFile = (AppFile)application;
          }
          MtnManager.getInstance().quarantine(appFile, file, this.path);
        } else {
          // Files that are not apps are only logged with their content type.
          MediaType fileType = application == null ? null : application.getMetadata().getContentType();
          LOG.debug("Not quarantining file type " + fileType + " for "+ path);
        }
      }
    } catch (Exception e) {
      // A quarantine failure is logged and does not stop the delete that follows.
      LOG.warn("Failed to quarantine file " + file);
    }
  }

  protected void showRemovalToast() {
    AppNames names = new AppNames(context);
    String message = context.getString(R.string.success_file_removal_body, names.getStrategyAppName(),
        FileUtils.getFileName(label));
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }
}
