package com.peltara.security;

import com.peltara.security.detection.assessment.AssessmentRepository;
import com.peltara.security.policy.xml.PolicyHandler;
import com.peltara.utils.StreamCloser;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Verifies a new signature policy file before it is installed: it must read as a policy. Once the
 * file is in place, finish() puts the verified policy in use by the scanner.
 */
public class FileVerifier {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(FileVerifier.class);

    private static FileVerifier instance;

    private PolicyHandler verified;

    public static synchronized FileVerifier getInstance() {
        if (instance == null) {
            instance = new FileVerifier();
        }
        return instance;
    }

    public synchronized boolean verify(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            verified = PolicyHandler.parse(in);
            return true;
        } catch (Exception e) {
            LOG.error("Not a policy: " + path, e);
            verified = null;
            return false;
        } finally {
            StreamCloser.closeQuietly(in);
        }
    }

    public synchronized void finish() {
        if (verified != null) {
            AssessmentRepository.getInstance().setAssessments(verified.getAssessments());
            ScanManager.getInstance().setTask(verified.getTask());
            verified = null;
        }
    }
}
