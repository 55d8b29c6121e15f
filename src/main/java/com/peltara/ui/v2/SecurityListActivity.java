/*
 * Assessment list screen that shows security assessments by reporting the SECURITY type to its
 * base class.
 */
package com.peltara.ui.v2;

import com.peltara.security.assessment.model.AssessmentType;

public class SecurityListActivity extends AssessmentListActivity {

   /*
    * Lists the security assessments.
    */
   @Override
   public AssessmentType getAssessmentType() {
      return AssessmentType.SECURITY;
   }

}
