/*
 * Static data access for the scannable_resource table, keyed by uri, using the database from the
 * SecurityStore singleton. Reads go through ResourceCursor: lookup by uri, by hash, all rows,
 * filtered lists, counts and a combined severity. Filtering and counting load every row and test
 * them in memory. Writes use replace, and deletes go by uri or remove all rows. Most methods catch
 * exceptions, log them and return null, false, an empty list or -1.
 */
package com.peltara.database;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.security.ThreatInfo;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.security.assessment.model.Classification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResourceTable
{
	private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(
			ResourceTable.class);
	protected static String[] columns = { "uri", "hash", "data", "ignored", "ota_version" };

	public static void createTable(SQLiteDatabase database)
	{
		try
		{
			// uri is the primary key, so a replace with the same uri overwrites the row. ignored
			// defaults to 0 when a write leaves it out.
			database.execSQL("CREATE TABLE scannable_resource (uri TEXT NOT NULL   , hash TEXT NOT NULL, data TEXT NOT NULL ,ignored INTEGER DEFAULT 0,ota_version INTEGER NOT NULL, PRIMARY KEY (uri));");
		}
		catch (SQLException exception)
		{
			log.error("Couldn't create Table", exception);
		}
	}

	/**
	 * No upgrade step exists for this table, so a schema change needs code here.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	protected static ThreatInfo queryByUri(String uri) {
		SQLiteDatabase database;
		ResourceCursor cursor = null;
		try
		{
			database = SecurityStore.getInstance().getDatabase();
			// The uri is bound as a query argument instead of concatenated. The finally block
			// closes the cursor both after the return and after an exception.
			cursor = new ResourceCursor(database.rawQuery("select * from scannable_resource where uri=?",
					new String[] {
							uri
					}));
			ThreatInfo resource = (ThreatInfo)cursor.first();
			return resource;
		} catch (Exception e)  {
			log.error("ResourceDataTable error", e);
		} finally {
			closeCursor(cursor);
		}
		return null;
	}

	/**
	 * A failure to open the cursor is caught inside openAllCursor and gives an empty list here. An
	 * exception from getAll is not caught, so it reaches the caller after the cursor is closed.
	 */
	protected static List queryAll()
	{
		ResourceCursor resourcecursor;
		resourcecursor = null;
		try
		{
			resourcecursor = openAllCursor();
			if (resourcecursor != null)
			{
				List list = resourcecursor.getAll();
				return list;
			}
			return new ArrayList();
		}
		finally
		{
			closeCursor(resourcecursor);
		}
	}

	/**
	 * Unlike queryAll, this returns null rather than an empty list when the cursor cannot be
	 * opened.
	 */
	protected static List queryByHash(String s)
	{
		List list;
		ResourceCursor resourcecursor;
		resourcecursor = openHashCursor(s);
		list = null;
		if (resourcecursor != null)
		{
			list = resourcecursor.getAll();
			resourcecursor.close();
		}
		return list;
	}

	private static ResourceCursor openAllCursor()
	{
		ResourceCursor resourcecursor;
		SQLiteDatabase database;
		String s;
		resourcecursor = null;
		try
		{
			database = SecurityStore.getInstance().getDatabase();
			s = "SELECT * FROM scannable_resource";
			resourcecursor = new ResourceCursor(database.rawQuery(s, null));

			return resourcecursor;
		} catch (Exception exception) {
			log.warn("ResourceDataTable error", exception);
			return null;
		}


	}

	private static ResourceCursor openHashCursor(String s)
	{
		ResourceCursor resourcecursor;
		SQLiteDatabase database;
		resourcecursor = null;
		try
		{
			database = SecurityStore.getInstance().getDatabase();

			// sqlEscapeString wraps the hash in single quotes and doubles any quotes inside it, so
			// the value cannot end the string literal.
			String s1 = (new StringBuilder())
					.append("SELECT * FROM scannable_resource WHERE hash=")
					.append(DatabaseUtils.sqlEscapeString(s)).toString();

			resourcecursor = new ResourceCursor(database.rawQuery(s1, null));

			return resourcecursor;
		} catch(Exception exception) {
			log.warn("ResourceDataTable error", exception);
			return null;
		}

	}

	/**
	 * Always returns a list, empty on any failure. The matching rules are those of
	 * ResourceCursor.getResourcesMatching.
	 */
	protected static List queryMatching(AssessmentType type, AssessmentLevel severity, boolean ignored)
	{
		List list = new ArrayList();
		ResourceCursor resourcecursor = null;
		try
		{
			resourcecursor = openAllCursor();
			if (resourcecursor != null) {
				list = resourcecursor.getResourcesMatching(type, severity, ignored);
			}
		}
		catch (Exception exception)
		{
			log.error("ResourceDataTable error", exception);
		}
		finally{
			closeCursor(resourcecursor);
		}
		return list;
	}

	/**
	 * Counts filtered resources. The severity test runs again here on getSeverity(type), which can
	 * differ from the effective assessment's own severity that queryMatching tested. A null
	 * classification skips the classification test. A category-only classification compares only
	 * category strings. For example, one with category X counts any resource whose classification
	 * has category X, whatever its name. Otherwise the two classifications must be equal.
	 */
	protected static int countMatching(boolean ignored, AssessmentType type, Classification classification, AssessmentLevel severity)
	{
		int result = 0;
		Iterator iterator = queryMatching(type, severity, ignored).iterator();
		while(iterator.hasNext())  
		{
			ThreatInfo threatinfo = (ThreatInfo)iterator.next();
			Assessment assessment = threatinfo.getEffectiveAssessment();
			if (assessment == null)
				continue;
			else if ((severity != null) && (!threatinfo.getSeverity(type).isAtLeast(severity)))
				continue;
			else if (classification != null) { //compare resource assessment classification
				Classification resourceClass = assessment.getClassification();
				if (resourceClass == null)
					continue;
				else if (classification.isCategoryOnly() ? !org.apache.commons.lang.StringUtils.equals(classification.getCategory(), resourceClass.getCategory()) : !classification.equals(resourceClass))
					continue;
			}
			result++;
		}
		return result;

	}

	protected static boolean replaceResource(ThreatInfo resource)
	{
		boolean result = false;
		try
		{
			result = replaceResourceInDb(resource, SecurityStore.getInstance()
					.getDatabase());
		}
		catch (Exception e)
		{
			log.error("Couldn't replace resource", e);
			result = false;
		}
		return result;
	}

	/**
	 * toContentValues runs outside the try, so a null resource or package name throws
	 * IllegalArgumentException to the caller. replaceResource catches it and returns false. A
	 * failed replace is logged and also gives false, because rowId stays -1.
	 */
	protected static boolean replaceResourceInDb(ThreatInfo resource, SQLiteDatabase instance)
	{
		ContentValues values = ResourceCursor.toContentValues(resource);
		long rowId;
		rowId = -1;
		try{
			rowId = instance.replace("scannable_resource", null, values);
			if(null != resource){
				log.debug("Insert or Replace ResourceData for:" + 
						((ThreatInfo)resource).getPackageName() + " row id: " + rowId);
			}

		}
		catch(Exception exception)
		{
			log.warn("Couldn't save resource to DB", exception);
		}
		return rowId != -1;
	}

	protected static boolean deleteByUri(String uri) {
		int result = 0;
		try {
			// The uri is escaped into the where clause. BooleanUtils.toBoolean turns the deleted
			// row count into true when it is nonzero, so an exception, which leaves 0, gives
			// false.
			result =  SecurityStore.getInstance().getDatabase().delete("scannable_resource", "uri="+DatabaseUtils.sqlEscapeString(uri), null); 
		  }catch(Exception ex){
	           log.warn("Couldn't delete resource from DB", ex);
	        }
		return org.apache.commons.lang.BooleanUtils.toBoolean(result);
	}


	/**
	 * Returns the number of rows deleted, or -1 if the delete threw.
	 */
	protected static int deleteAll() {
		int result = -1;
		  try {
			    result = SecurityStore.getInstance().getDatabase().delete("scannable_resource", null, null); 
		  }catch(Exception ex){
		           log.warn("Couldn't delete resource from DB", ex);
		  }
		  return result;
	}

	/**
	 * Returns null only when the cursor could not be opened; otherwise the result is at least
	 * NONE.
	 */
	protected static AssessmentLevel queryCombinedState(AssessmentType type) {
		ResourceCursor resourcecursor = openAllCursor();
		AssessmentLevel assessmentlevel = null;
		if (resourcecursor != null) {
			assessmentlevel = resourcecursor.combineState(type);
			resourcecursor.close();
		}
		return assessmentlevel;
	}


	private static void closeCursor(ResourceCursor resourcecursor) {
		if (resourcecursor != null) {
			resourcecursor.close();
		}
	}

}
