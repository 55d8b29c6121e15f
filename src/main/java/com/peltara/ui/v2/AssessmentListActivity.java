package com.peltara.ui.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peltara.gadgetguardian.R;
import com.peltara.security.ThreatComparator;
import com.peltara.security.ThreatInfo;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.ui.SmsDetailActivity;
import com.peltara.utils.FileUtils;
import com.peltara.utils.SmsUtils;

import java.util.Comparator;

/**
 * The stored threats of one assessment type, most severe first: the active ones, then the ignored
 * ones. A row opens the threat's detail screen; the list is loaded again when the screen returns.
 */
public abstract class AssessmentListActivity extends Activity
    implements AdapterView.OnItemClickListener {

  /**
   * Result of a detail screen whose threat is gone.
   */
  static final Integer RESULT_THREATS_REMOVED = Integer.valueOf(Activity.RESULT_FIRST_USER);

  final Comparator threatComparator = new ThreatComparator();
  View activeDivider;
  View activeTitle;
  ListView activeList;
  ThreatListAdapter activeAdapter;
  View ignoredDivider;
  View ignoredTitle;
  ListView ignoredList;
  ThreatListAdapter ignoredAdapter;
  private int lastResult = Activity.RESULT_CANCELED;

  public abstract AssessmentType getAssessmentType();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.threat_list);
    activeDivider = findViewById(R.id.threats_active_divider);
    activeTitle = findViewById(R.id.threats_active_title);
    activeList = (ListView) findViewById(R.id.threats_active_list);
    ignoredDivider = findViewById(R.id.threats_ignored_divider);
    ignoredTitle = findViewById(R.id.threats_ignored_title);
    ignoredList = (ListView) findViewById(R.id.threats_ignored_list);
  }

  @Override
  protected void onResume() {
    super.onResume();
    new ThreatLoadTask(this).execute(new Integer[] {lastResult});
    lastResult = Activity.RESULT_CANCELED;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    lastResult = resultCode;
  }

  /**
   * Files open the file detail, messages the message detail, anything else (a package) the app
   * detail.
   */
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    String uri = ((ThreatInfo) parent.getItemAtPosition(position)).getPackageName();
    Intent intent;
    if (uri.startsWith("file://")) {
      intent = new Intent(this, FileDetailActivity.class);
      intent.putExtra("com.peltara.gadgetguardian.FileURI", uri);
      intent.putExtra("com.peltara.gadgetguardian.PackageName", FileUtils.resolvePath(uri));
    } else if (uri.startsWith("sms://")) {
      intent = new Intent(this, SmsDetailActivity.class);
      intent.putExtra("com.peltara.gadgetguardian.SmsId", SmsUtils.getSmsId(uri));
    } else {
      intent = new Intent(this, AppDetailActivity.class);
      intent.putExtra("com.peltara.gadgetguardian.PackageName", uri);
    }
    startActivityForResult(intent, 1);
  }
}
