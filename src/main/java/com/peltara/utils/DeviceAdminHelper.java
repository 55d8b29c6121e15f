/*
 * Gets the DevicePolicyManager system service from a context and tries to make a component an
 * active admin by scanning the manager's public methods for one named setActiveAdmin and invoking
 * it. Each reflection failure is logged at info level and reported as false.
 */
package com.peltara.utils;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Thin wrapper class around DevicePolicyManager to allow for easier mocking
 */
public class DeviceAdminHelper {
    public DevicePolicyManager getDevicePolicyManager(Context context) {
        return (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    protected boolean setActiveAdmin(Context context, ComponentName component) {
        DevicePolicyManager devicePolicyManager = getDevicePolicyManager(context);
        // Result stays true when no method of that name exists, because the loop then ends without
        // an exception.
        boolean result = true;

        try {
            // setActiveAdmin is hidden, so it is looked up and invoked by reflection
            Method[] methods = devicePolicyManager.getClass().getMethods();
            DeviceAdminUtils.LOG.debug(Arrays.asList((Object[]) methods).toString());
            for (Method method : methods) {
                if ("setActiveAdmin".equals(method.getName())) {
                    // The first method with that name is called with the component and true
                    // whatever its parameter list; a wrong argument count or type surfaces as
                    // IllegalArgumentException, and an exception thrown inside setActiveAdmin
                    // arrives as InvocationTargetException, both yielding false.
                    method.invoke(devicePolicyManager, component, true);
                    return result;
                }
            }
        } catch (IllegalArgumentException e) {
            DeviceAdminUtils.LOG.info("Can't set device admin", e);
            result = false;
        } catch (IllegalAccessException e) {
            DeviceAdminUtils.LOG.info("Can't set device admin", e);
            result = false;
        } catch (InvocationTargetException e) {
            DeviceAdminUtils.LOG.info("Can't set device admin", e);
            result = false;
        }
        return result;
    }
}
