/*
 * Declares how notifications are shown, updated and removed: by assessment code, with a title and
 * an Assessment, or as ongoing entries with an id and a progress flag. Most methods take a
 * Context, but cancel and dismissTag take only a string key.
 */
package com.peltara.app.provider;

import android.content.Context;

import com.peltara.security.assessment.model.Assessment;

/**
 * Provides access to notification functionality.
 * 
 */
public interface NotificationProvider
{

    void show(
            Context context,
            String assessmentCode);
    
    void initialize(Context context);

    void update(Context context);
    
    void showDetailed(
            Context context,
            String assessmentCode,
            String title,
            Assessment assessment);
    
    void showOngoing(
            Context context,
            String id,
            String title,
            boolean progress);

    void cancel(
            String assessmentCode);
    
    void dismiss(
            Context context,
            String id); 

    void dismissAll(
            Context context);
    
    void dismissTag(
            String id); 

}
