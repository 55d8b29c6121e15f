/*
 * Assessment list screen that shows privacy assessments by reporting the PRIVACY type to its base
 * class.
 */
package com.peltara.ui.v2;

import com.peltara.security.assessment.model.AssessmentType;

public class PrivacyListActivity extends AssessmentListActivity {

   /*
    * Lists the privacy assessments.
    */
   @Override
   public AssessmentType getAssessmentType() {
      return AssessmentType.PRIVACY;
   }

}
