/*
 * Replaces a target file with a verified source file. install() runs three steps in order and
 * stops at the first that fails: the verifier checks the source path, the files are swapped by
 * rename, and the verifier is told to finish only after a successful swap.
 */
package com.peltara.services;

import com.peltara.security.FileVerifier;

import java.io.File;

public class FileInstaller {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(FileInstaller.class);
    private final File source;
    private final File target;
    private final FileVerifier verifier;

    public FileInstaller(File source, File target) {
        this(source, target, FileVerifier.getInstance());
    }

    public FileInstaller(File source, File target, FileVerifier verifier) {
        this.source = source;
        this.target = target;
        this.verifier = verifier;
    }

    public boolean install() {
        return verifySource() && swapFiles() && finishVerification();
    }

    private boolean verifySource() {
        return verifier.verify(source.getPath());
    }

    private boolean finishVerification() {
        verifier.finish();

        return true;
    }

    private boolean swapFiles() {
        boolean didTargetRename = false;
        // The old target is moved aside as target.tmp, and any leftover copy is deleted first so
        // the rename into that name can succeed.
        final File backup = new File(target.getPath() + ".tmp");

        backup.delete();

        try {
            didTargetRename = target.renameTo(backup);

            if (source.renameTo(target)) {
                // the new file is in place, so the backup must not be restored
                didTargetRename = false;
                backup.delete();
                LOG.debug("Successfully installed " + target);

                return true;
            }

            LOG.error("Failed to overwrite " + target);

            return false;
        } finally {
            if (didTargetRename) {
                backup.renameTo(target);
            }
        }
    }
}
