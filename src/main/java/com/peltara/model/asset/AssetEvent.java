package com.peltara.model.asset;

/**
 * A change in the life of a scan task (started, updated, finished), handed to the task.
 */
public class AssetEvent {
}
