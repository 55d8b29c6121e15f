package com.peltara.utils;

public class SystemLibraryLoader
{
    /**
     * Loads the shared library at the specified absolute path.
     * 
     * @param absoluteLibraryPath the absolute path to the library file.
     */
    public void loadLibraryFromPath(String absoluteLibraryPath)
    {
        // System.load needs a full file path; loadLibrary below takes a bare name.
        System.load(absoluteLibraryPath);
    }

    /*
     * Gets the value of a system property.
     */
    public String getSystemProperty(String key, String defaultValue)
    {
        // Returns defaultValue when the key is unset.
        return System.getProperty(key, defaultValue);
    }

    /**
     * Loads the shared library represented by the specified library name.
     *
     * @param libName The name of the library to load.
     */
    public void loadLibrary(String  libName )
    {
        System.loadLibrary(libName);
    }

}
