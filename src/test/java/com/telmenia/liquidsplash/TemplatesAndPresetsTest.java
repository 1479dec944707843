/*
 * Checks TemplateManager and ColorPresetsManager against the shared preferences they write and
 * read, with no screen involved. Each test starts from the application's default preferences
 * handed to StaticVariables, then loads templates or presets by number. It then checks the stored
 * keys and the getters that read them back. It covers out-of-range numbers, partial loads of
 * particle settings, empty preset colours, cleared keys and absent preferences.
 */
package com.telmenia.liquidsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TemplateManager and ColorPresetsManager: what is stored is what the preview reads back. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesAndPresetsTest {

    private SharedPreferences stored;

    @Before
    public void preferences() {
        // The same default preferences file the other test classes use, so stored values compare
        // across classes.
        stored = RuntimeEnvironment.getApplication().getSharedPreferences("default", Context.MODE_PRIVATE);
        StaticVariables.setSharedPreferences(stored);
    }

    @Test
    public void aLoadedTemplateAndItsPresetReadBack() {
        // Loading a template also loads the preset of the same number, as the check on presetNo 10
        // below shows.
        TemplateManager.loadTemplateNo(10);
        TemplateManager current = TemplateManager.getCurrentTemplate(null);

        assertEquals(10, current.getTemplateNo());
        assertEquals("BUBBLES", current.getParticlesType());
        assertEquals(6f, current.getParticleRadius(), 0);
        assertEquals(40, current.getParticlesScreenFillPercent());
        assertEquals(4, current.getParticle3Vector());
        assertEquals(7, current.getObjectVector());
        assertEquals(0.7f, current.getParticleAsCircle(), 0);
        assertEquals("#a6f2ff", current.getBackgroundColor());
        assertEquals(10, ColorPresetsManager.getCurrentPreset(null).getPresetNo());
        assertFalse(current.isCustomTemplate());
    }

    @Test
    public void numbersOutOfRangeGiveTemplateAndPresetOne() {
        // Template 10 is loaded first each time, so the reset to 1 is seen as a write and not as a
        // value left over.
        for (int n : new int[]{0, -3, 11}) {
            TemplateManager.loadTemplateNo(10);
            TemplateManager.loadTemplateNo(n);
            assertEquals(1, stored.getInt("templateNo", 0));
            assertEquals(1, stored.getInt("presetNo", 0));
            // Template 1's particle flag and colour come with it, so an out-of-range number loads
            // template 1 in full.
            assertEquals("LIQUID", stored.getString("particleFlag", null));
            assertEquals("#23b3e1", stored.getString("particleColor", null));
        }
    }

    @Test
    public void particleSettingsComeFromTheTemplateAndNothingElseChanges() {
        TemplateManager.loadTemplateNo(1);
        // Only particle settings come from template 9. The template number and the particles type
        // stay as template 1 left them.
        TemplateManager.loadParticlesSettingsFromTemplateNo(9);

        assertEquals(6f, stored.getFloat("particleRadius", 0), 0);
        assertEquals(0f, stored.getFloat("edgesOffset", 1), 0);
        assertEquals(1, stored.getInt("templateNo", 0));
        assertEquals("LIQUID", stored.getString("particlesType", null));
    }

    @Test
    public void emptyPresetColoursStayEmptyAndMissingKeysFallBackToPresetDefaults() {
        // An empty colour in a preset is stored and read back as empty, not replaced by a default.
        ColorPresetsManager.loadPresetNo(6);
        assertEquals("", ColorPresetsManager.getCurrentPreset(null).getParticle2GradientColor());
        // Loading preset 8 alone changes what TemplateManager returns, so template colours are
        // read from the preset's stored keys.
        ColorPresetsManager.loadPresetNo(8);
        assertEquals("", TemplateManager.getCurrentTemplate(null).getParticle3Color());
        assertEquals("#fe6b35", TemplateManager.getCurrentTemplate(null).getParticleColor());

        // commit writes at once, so the getters that follow see no keys and return their defaults.
        stored.edit().clear().commit();
        assertEquals("#23b3e1", TemplateManager.getCurrentTemplate(null).getParticle3GradientColor());
        assertEquals("#fedcba", ColorPresetsManager.getCurrentPreset(null).getBackgroundColor());
        // With no preferences at all, the current template reads as template 1.
        StaticVariables.setSharedPreferences(null);
        assertEquals(1, TemplateManager.getCurrentTemplate(null).getTemplateNo());
    }
}
