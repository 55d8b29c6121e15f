package com.peltara.ui.v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;
import com.peltara.security.ThreatInfo;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.utils.AssessmentRank;

import java.util.ArrayList;

/**
 * Rows of a threat list: the resource's name, the threat's name and a badge for its severity.
 */
class ThreatListAdapter extends BaseAdapter {

  private final AssessmentListActivity activity;
  private final ArrayList threats;

  ThreatListAdapter(AssessmentListActivity activity, ArrayList threats) {
    this.activity = activity;
    this.threats = threats;
  }

  @Override
  public int getCount() {
    return threats.size();
  }

  @Override
  public Object getItem(int position) {
    return threats.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View row = convertView;
    ViewHolder holder;
    if (row == null) {
      row = activity.getLayoutInflater().inflate(R.layout.threat_row, parent, false);
      holder = new ViewHolder();
      holder.icon = (ImageView) row.findViewById(R.id.threat_icon);
      holder.badge = (ImageView) row.findViewById(R.id.threat_badge);
      holder.title = (TextView) row.findViewById(R.id.threat_title);
      holder.subtitle = (TextView) row.findViewById(R.id.threat_subtitle);
      row.setTag(holder);
    } else {
      holder = (ViewHolder) row.getTag();
    }
    ThreatInfo threat = (ThreatInfo) threats.get(position);
    AssessmentType type = activity.getAssessmentType();
    holder.title.setText(threat.getDisplayName());
    holder.subtitle.setText(threat.getDescription());
    holder.icon.setImageResource(type == AssessmentType.PRIVACY
        ? R.drawable.v2_ic_list_privacy : R.drawable.v2_ic_list_security);
    holder.badge.setImageResource(AssessmentRank.toRiskLevel(threat.getSeverity(type)) == RiskLevel.RED
        ? R.drawable.v2_ic_status_malware : R.drawable.v2_ic_status_warning);
    return row;
  }
}
