package com.peltara.scan.engine;

import com.peltara.assessment.Stage;

/**
 * The thread a full scan runs on.
 */
class ScanThread extends Thread {

    private final AbstractScanner scanner;
    private final Stage stage;
    private final String type;

    ScanThread(AbstractScanner scanner, String name, Stage stage, String type) {
        super(name);
        this.scanner = scanner;
        this.stage = stage;
        this.type = type;
    }

    @Override
    public void run() {
        AbstractScanner.access$3700(scanner, stage, scanner, type);
    }
}
