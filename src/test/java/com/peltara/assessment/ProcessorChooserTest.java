package com.peltara.assessment;

import static org.junit.Assert.assertEquals;

import com.peltara.security.ScanOptions;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.detection.assessment.AssessmentRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProcessorChooserTest {

    static class Heuristic extends PrioritizedBase implements Visitor {
        private final boolean enabled;

        Heuristic(int priority, boolean enabled) {
            super(priority);
            this.enabled = enabled;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void visit(Resource resource, ScanContext context) {
        }
    }

    private static Assessment assessment(long id, AssessmentLevel severity) {
        Assessment assessment = new Assessment();
        assessment.setId(id);
        assessment.setSeverity(severity);
        return assessment;
    }

    private long choose(Resource resource, ScanContext ctx) {
        return ((AssessmentRecord) new ProcessorChooser().choose(resource, ctx)).getId();
    }

    @Test
    public void priorityFirstThenSeverityAndChildrenOnlyPastAnEnabledHeuristic() {
        Map<Long, Assessment> policy = new HashMap<Long, Assessment>();
        policy.put(1L, assessment(1, AssessmentLevel.MEDIUM));
        policy.put(2L, assessment(2, AssessmentLevel.HIGH));
        policy.put(3L, assessment(3, AssessmentLevel.MEDIUM));
        policy.put(4L, assessment(4, AssessmentLevel.HIGH));
        AssessmentRepository.getInstance().setAssessments(policy);

        ScanOptions ctx = new ScanOptions(true, true);
        BaseResource app = new BaseResource("app");
        BaseResource content = new BaseResource("app/content");
        content.setParent(app);
        Heuristic low = new Heuristic(3, false);

        ctx.evaluate(content, new AssessmentRecord(1, low));
        ctx.evaluate(content, new AssessmentRecord(2, low));
        assertEquals(2, choose(app, ctx));

        ctx.evaluate(content, new AssessmentRecord(3, new Heuristic(4, false)));
        assertEquals(3, choose(app, ctx));

        ctx.evaluate(app, new AssessmentRecord(4, low));
        assertEquals(4, choose(app, ctx));

        BaseResource signed = new BaseResource("signed");
        content.setParent(signed);
        ctx.evaluate(signed, new AssessmentRecord(5, new Heuristic(1, true)));
        assertEquals(3, choose(signed, ctx));

        // A subclass of AssessmentRecord is an assessment record too.
        BaseResource apk = new BaseResource("apk");
        ctx.evaluate(apk, new AssessmentRecord(6, low) { });
        assertEquals(6, choose(apk, ctx));
    }
}
