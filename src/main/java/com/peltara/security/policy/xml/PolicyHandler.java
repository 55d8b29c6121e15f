package com.peltara.security.policy.xml;

import android.util.Xml;

import com.peltara.components.provider.ComponentProvider;
import com.peltara.database.AssessmentTable;
import com.peltara.scan.heuristic.FileContentProcessor;
import com.peltara.security.ApkSignatureAssessor;
import com.peltara.security.ResourceScanner;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.signing.SignerList;
import com.peltara.utils.Base642;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a signature policy:
 * <pre>
 * &lt;policy version="N"&gt;
 *   &lt;assessment&gt;{assessment JSON}&lt;/assessment&gt;   (any number)
 *   &lt;task type="4"&gt;&lt;param&gt;Base64 pattern table&lt;/param&gt;&lt;/task&gt;
 *   &lt;endpoint&gt;&lt;param&gt;Base64 pattern table for text items&lt;/param&gt;&lt;/endpoint&gt;
 *   &lt;signers&gt;Base64 trusted-signer list&lt;/signers&gt;
 * &lt;/policy&gt;
 * </pre>
 * into the scan task and the assessments it names. A policy without a version or a pattern table
 * is refused.
 */
public class PolicyHandler {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(PolicyHandler.class);

    private long version;
    private final ResourceScanner task = new ResourceScanner();
    private final Map assessments = new HashMap();

    public static PolicyHandler parse(InputStream in) throws IOException, XmlPullParserException {
        PolicyHandler policy = new PolicyHandler();
        policy.read(in);
        return policy;
    }

    public long getVersion() {
        return version;
    }

    public ResourceScanner getTask() {
        return task;
    }

    /**
     * The assessments by id.
     */
    public Map getAssessments() {
        return assessments;
    }

    private void read(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "policy");
        try {
            version = Long.parseLong(parser.getAttributeValue(null, "version"));
        } catch (NumberFormatException e) {
            throw new XmlPullParserException("Policy without a version");
        }
        if (version <= 0) {
            throw new XmlPullParserException("Policy without a version");
        }

        SignerList signers = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("assessment".equals(name)) {
                readAssessment(parser.nextText());
            } else if ("task".equals(name)) {
                int type = Integer.parseInt(parser.getAttributeValue(null, "type"));
                ParamParser.parseParam(parser, task, type);
                parser.nextTag();
            } else if ("endpoint".equals(name)) {
                SingleParamParser.parseParam(parser, task);
                parser.nextTag();
            } else if ("signers".equals(name)) {
                signers = new SignerList();
                signers.load(new ByteArrayInputStream(Base642.decodeString(parser.nextText(), 0)));
            } else {
                throw new XmlPullParserException("Unknown policy element " + name);
            }
            parser.require(XmlPullParser.END_TAG, null, name);
        }
        if (task.getLocation() == null) {
            throw new XmlPullParserException("Policy without a pattern table");
        }

        ComponentProvider visitors = new ComponentProvider();
        if (signers != null) {
            task.setTrustedSigners(signers);
            visitors.add(new ApkSignatureAssessor(signers));
        }
        task.initVisitor(visitors);
        task.initProcessor(new ComponentProvider().add(new FileContentProcessor(task.getLocation())));
        task.initAssessor(new ComponentProvider());
        LOG.info("Policy " + version + ": " + task.getLocation().getCount() + " patterns, "
                + assessments.size() + " assessments");
    }

    private void readAssessment(String text) throws XmlPullParserException {
        Assessment assessment;
        try {
            assessment = AssessmentTable.fromJson(new JSONObject(text), version);
        } catch (JSONException e) {
            assessment = null;
        }
        if (assessment == null) {
            throw new XmlPullParserException("Malformed assessment " + text);
        }
        assessments.put(Long.valueOf(assessment.getId()), assessment);
    }
}
