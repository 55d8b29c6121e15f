package com.peltara.assessment.crawl;

import java.io.File;

/**
 * Told of each directory a crawl reaches and of each file in it.
 */
public interface CrawlListener {

    void onDirectory(File dir);

    void onFile(File file);
}
