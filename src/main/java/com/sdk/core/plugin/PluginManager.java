/*
 * Holds the process-wide list of plugins and passes Activity lifecycle and result events to them
 * in insertion order. getInstance creates the single manager on first use. loadBuiltinPlugins
 * creates the two built-in wrappers by reflection when their classes are packaged, and addPlugin
 * or loadPlugin add others. Plugins are unique by class name, so a second instance of a class
 * already loaded is rejected. init(Activity) should run after loading, because it only reaches
 * plugins already in the list.
 */
package com.sdk.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class PluginManager {
	
	/**
	 * Fully qualified names tried by loadBuiltinPlugins; a name whose class is absent from the
	 * build is skipped.
	 */
	private final String[] wrapperClassNames;
	
    private static PluginManager instance;

    private List<Plugin> plugins;

    private PluginManager() {

    	wrapperClassNames = new String[] {"com.s.plugin.platform.SPlatformWrapper", "com.s.plugin.share.SShareWrapper"};
        plugins = new ArrayList<Plugin>();
    }
    
    public static PluginManager getInstance() {
    	
        if (instance == null) {
            instance = new PluginManager();
        }
        
        return instance;
    }

    /**
     * Returns false for null or when a plugin with the same class name is already present;
     * otherwise it returns the result of List.add, which is true for an ArrayList.
     */
    public boolean addPlugin(Plugin plugin) {
    	
        if (plugin == null) {
            return false;
        }

        if (findPluginByClass(plugin.getClass()) != null) {
            return false;
        }

        return plugins.add(plugin);
    }

    /**
     * Creates the plugin through its public no-argument constructor; any failure, including a
     * class that is not a Plugin, is printed and yields false.
     */
    public boolean loadPlugin(Class<?> pluginClz) {
    	
        if (pluginClz != null && findPluginByClass(pluginClz) == null) {

            boolean ret = false;

            try {

                ret = addPlugin((Plugin) pluginClz.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ret;
        }

        return false;
    }

    public Plugin findPluginByClass(Class<?> pluginClz) {
        
    	for (Plugin plugin : plugins) {
            // Names are compared rather than Class objects, so two classes with the same name
            // count as one even if they were loaded separately.
            if (plugin.getClass().getName().equals(pluginClz.getName())) {
                return plugin;
            }
        }
    	
        return null;
    }
    
    public Plugin findPluginByName(String pluginName) {
    	
    	for (Plugin plugin : plugins) {
            if (plugin.getClass().getName().equals(pluginName)) {
                return plugin;
            }
        }
        
        return null;
    }
    
    public Plugin findPluginOfType(Class<?> pluginClz) {

    	for (Plugin plugin : plugins) {
            
            // Also matches subclasses and implementors, and returns the first match in insertion
            // order when several qualify.
            if (pluginClz.isAssignableFrom(plugin.getClass())) {
                return plugin;
            }
        }
    	
        return null;
    }

    public Plugin findPluginByTag(int tag) {
        
    	for (Plugin plugin : plugins) {
            if (tag == plugin.getTag()) {
                return plugin;
            }
        }
    	
        return null;
    }

    /**
     * Only plugins already loaded are initialized; plugins added later do not receive this call.
     */
    public void init(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.init(activity);
        }
    }

    public void loadBuiltinPlugins() {
    	
    	/*
    	 * 默认内置插件类集合
    	 */
        for (String wrapperClassName: wrapperClassNames) {

            // Skipping names already present keeps repeated calls from creating duplicates.
            if (findPluginByName(wrapperClassName) == null) {

                try {
                	/*
                	 * 通过反射加载，未打包的插件类会被忽略
                	 */
                    loadPlugin(Class.forName(wrapperClassName));

                } catch (ClassNotFoundException e) {
                    // 未集成该插件，忽略
                }
            }
        }
    }

    public void onStart() {
        for (Plugin plugin : plugins) {
            plugin.onStart();
        }
    }

    public void onPause() {
        for (Plugin plugin : plugins) {
            plugin.onPause();
        }
    }

    public void onResume() {
        for (Plugin plugin : plugins) {
            plugin.onResume();
        }
    }

    public void onStop() {
        for (Plugin plugin : plugins) {
            plugin.onStop();
        }
    }

    public void onDestroy() {
        for (Plugin plugin : plugins) {
            plugin.onDestroy();
        }
    }

    public void onRestart() {
        for (Plugin plugin : plugins) {
            plugin.onRestart();
        }
    }

    public void onNewIntent(Intent newIntent) {
        for (Plugin plugin : plugins) {
            plugin.onNewIntent(newIntent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        for (Plugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {

        for (Plugin plugin : plugins) {
            plugin.onConfigurationChanged(newConfig);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {

        for (Plugin plugin : plugins) {
            plugin.onWindowFocusChanged(hasFocus);
        }
    }

    public void onSaveInstanceState(Bundle outState) {

        for (Plugin plugin : plugins) {
            plugin.onSaveInstanceState(outState);
        }
    }

    public void onBackPressed() {

        for (Plugin plugin : plugins) {
            plugin.onBackPressed();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[],
            int[] grantResults) {

        for (Plugin plugin : plugins) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Passes release to every plugin but keeps them all in the list.
     */
    public void release() {

        for (Plugin plugin : plugins) {
            plugin.release();
        }
    }
}
