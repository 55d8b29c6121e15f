package com.peltara.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.peltara.assessment.AssessmentRecord;
import com.peltara.core.encoding.Base64Encoder;
import com.peltara.scan.engine.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestSignatureDetectorTest {

    /** A test-key certificate hash, as the detector lists them. */
    private static final byte[] TEST_KEY = Base64Encoder.decode("7f61b8bf21fdf9943ae50cb21cadaefa4e6fbb3a");
    private static final byte[] RELEASE_KEY = Base64Encoder.decode("0123456789abcdef0123456789abcdef01234567");

    private static AppInfo app(String name, final byte[]... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return new AppInfo(info, RuntimeEnvironment.getApplication().getPackageManager()) {
            @Override
            public byte[][] getSignatures() {
                return signatures;
            }
        };
    }

    @Test
    public void flagsOnlyAppsSignedWithTestKeysAlone() {
        ScanOptions ctx = new ScanOptions(true, true);
        TestSignatureDetector detector = new TestSignatureDetector();
        AppInfo testSigned = app("test.signed", TEST_KEY);
        AppInfo alsoReleaseSigned = app("also.release", TEST_KEY, RELEASE_KEY);
        AppInfo unsigned = app("unsigned");

        detector.visit(testSigned, ctx);
        detector.visit(alsoReleaseSigned, ctx);
        detector.visit(unsigned, ctx);

        assertEquals(1, ctx.getResourceHandler(testSigned).size());
        assertEquals(1710, ((AssessmentRecord) ctx.getResourceHandler(testSigned).getFirst()).getId());
        assertTrue(ctx.getResourceHandler(alsoReleaseSigned).isEmpty());
        assertTrue(ctx.getResourceHandler(unsigned).isEmpty());
    }
}
