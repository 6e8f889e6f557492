/*
 * Inflates each listed view-binding class through its static inflate method and then reads, by
 * reflection, every public field of the resulting binding, so a layout that lacks a view its
 * binding exposes fails with that binding and field named. Fresco is initialized first, before any
 * of these layouts is inflated.
 */
package com.evvalor.metoo;

import android.view.LayoutInflater;

import com.evvalor.metoo.databinding.ActivityGallaryBinding;
import com.evvalor.metoo.databinding.ActivityIntroBinding;
import com.evvalor.metoo.databinding.ActivityMainBinding;
import com.evvalor.metoo.databinding.ActivityMenuCharacterBinding;
import com.evvalor.metoo.databinding.ActivityPincodeBinding;
import com.evvalor.metoo.databinding.ActivityPincodeIntroBinding;
import com.evvalor.metoo.databinding.ActivitySettingLockBinding;
import com.evvalor.metoo.databinding.FragmentIntroBinding;
import com.evvalor.metoo.databinding.LayoutBalloonBinding;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertNotNull;

/** Every layout holds each view its binding hands out, with the binding's type. */
public class BindingsTest extends AppTestCase {

    @Test
    public void everyBindingFindsAllItsViews() throws Exception {
        Fresco.initialize(app);
        Class<?>[] bindings = {ActivityGallaryBinding.class, ActivityIntroBinding.class, ActivityMainBinding.class,
                ActivityMenuCharacterBinding.class, ActivityPincodeBinding.class, ActivityPincodeIntroBinding.class,
                ActivitySettingLockBinding.class, FragmentIntroBinding.class, LayoutBalloonBinding.class};
        for (Class<?> type : bindings) {
            // The inflate(LayoutInflater) overload is looked up by exact signature and invoked
            // with a null receiver because it is static; a binding without it throws and fails the
            // test.
            Object binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, LayoutInflater.from(app));
            for (Field field : type.getDeclaredFields()) {
                // Only public fields count as views handed out; every other field is skipped.
                if (Modifier.isPublic(field.getModifiers())) {
                    // The message names the gap, e.g. "LayoutBalloonBinding.someView", when that
                    // field came back null.
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
