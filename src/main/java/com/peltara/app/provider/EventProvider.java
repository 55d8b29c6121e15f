/*
 * Declares what an event back end offers: setup with a context, API key and assessment,
 * dispatching and reporting resources and assessments, file and package scanning, SMS handling,
 * key-value entries, activity samples, and starting and stopping its work. Only signatures are
 * declared, so any required call order and all behavior belong to the implementation; Environment
 * hands one instance to its callers.
 */
package com.peltara.app.provider;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.peltara.app.base.QuarantineTask;
import com.peltara.app.sms.IncomingSms;
import com.peltara.assessment.Resource;
import com.peltara.assessment.Visitor;
import com.peltara.security.assessment.model.Assessment;

import java.io.File;
import java.util.Set;

/**
 * Provides methods for application events.
 * 
 */
public interface EventProvider
{

    void init(Context context, String apiKey, Assessment assessment);
    
    /**
     * dispatch and cancelDispatch take the same three arguments, so a cancellation names the same
     * resource, assessment and visitor as the dispatch it undoes.
     */
    void dispatch(Resource resource, Assessment assessment, Visitor visitor);
    
    void cancelDispatch(Resource resource, Assessment assessment, Visitor visitor);

    /**
     * Overload that takes only the resource, with no assessment or visitor.
     */
    void dispatch(Resource resource);

    void reportWarning(Resource resource, Assessment assessment, Visitor visitor);

    void reportThreatWithDetails(Resource resource, Assessment assessment, Visitor visitor);

    void onResourceMoved(String oldUri, String newUri);
    
    void report(Assessment assessment, String tag);
    
    void unreport(Assessment assessment, String tag);
    
    void reportDetailed(Assessment assessment, String tag, String text);
    
    void reset();
    
    void handleSms(IncomingSms sms);
    
    void putEntry(String key, String value);
    
    void removeEntry(String key);
    
    void storeFile(File file, String dirName);
    
    void deleteFile(File file);
    
    void purgeFile(File file);
    
    void scanFile(File file);
    
    /**
     * The caller supplies the assessedCache set, so one set can be passed into several calls.
     */
    void scanPackage(QuarantineTask qTask, Set<Assessment> assessedCache, PackageInfo packageInfo, String apkPath, String odexPath);

    void recordSample(int eventType, int myState, int otherState, String[] stateArray, int[] durationArray);
    
    void start();

    void stop();
    
}
