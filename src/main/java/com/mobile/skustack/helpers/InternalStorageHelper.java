/*
 * Stores single objects in app-private files using Java serialization, reads them back and deletes
 * them. A read must use the same file name the save used. The stored Context opens the files,
 * while deletion uses the Activity passed to it. Every failure is logged and swallowed, never
 * thrown.
 */
package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mobile.skustack.utils.ConsoleLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class InternalStorageHelper 
{
	private Context activity;
	private static InternalStorageHelper instance;
	
	public InternalStorageHelper(Context activity)
	{
		this.activity = activity;
	}
	
	/**
	 * This lazy singleton is not synchronized. The first caller's context is kept, and the context
	 * passed on later calls is ignored.
	 */
	public static InternalStorageHelper getIntsance(Context activity)
	{
		if(instance==null)
		{
			instance = new InternalStorageHelper(activity);
		}
		
		return instance;
	}
	
	public void saveObjectToInternalMemory(String fileName, Object objectToSave)
	{
		try
		{
			// MODE_PRIVATE replaces any existing file with this name. A save that then fails, for
			// example on a null or non-Serializable object, has already lost the previous
			// contents.
			FileOutputStream fileOutput = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
			
			ObjectOutputStream objectStream = new ObjectOutputStream(fileOutput);
			
			String nameOfSavedObject = objectToSave.getClass().getSimpleName();
			
			objectStream.writeObject(objectToSave);
			
			String TAG = getClass().getSimpleName();
			String message = "Object " + nameOfSavedObject + " has been saved "
					+ "with to internal memory under the filename " + fileName;
			Log.d(TAG, message);
			
			objectStream.close();
			fileOutput.close();
		}
		catch(Exception e)
		{
			ConsoleLogger.debugConsole(getClass(), "File " + fileName + " was not saved correctly !");
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns a plain new Object() rather than null on any failure, such as a missing file or a
	 * stored class that no longer matches. Callers should check the type with instanceof before
	 * casting.
	 */
	public Object readObjectFromInternalMemory(String fileName)
	{
		try
		{
			InputStream inputStream = activity.openFileInput(fileName);
			
			ObjectInputStream objectStream = new ObjectInputStream(inputStream);
			
			Object objectFromFile = objectStream.readObject();
			
			String objectName = objectFromFile.getClass().getSimpleName();
			
			String TAG = getClass().getSimpleName();
			String message = "Object " + objectName + " has been pulled from internal"
					+ " memory location named " + fileName;
			Log.d(TAG, message);

			inputStream.close();
			objectStream.close();
			
			return objectFromFile;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return new Object();
	}
	
	/**
	 * Resolves the name inside the given activity's files directory. File.delete returns false
	 * when the file is missing, and that result is only logged, never returned.
	 */
	public void deleteFileFromInternalStorage(Activity activity, String fileName)
	{
		File filesDirectory = activity.getFilesDir();
		
		File fileToDelete = new File(filesDirectory, fileName);
		
		boolean deleted = fileToDelete.delete();
		
		StringBuilder message = new StringBuilder();
		message.append("File ");
		message.append(fileName);
		if(deleted)
			message.append(" has been deleted successfully");
		else
			message.append(" has NOT been deleted successfully.");
		
		ConsoleLogger.debugConsole(getClass(), message.toString());
	}
}
