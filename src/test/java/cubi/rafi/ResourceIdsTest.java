/*
 * Walks the nested classes of four R classes and resolves each field's id through the
 * application's resources. Every id that resolves must have the field's name as its entry name.
 */
package cubi.rafi;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every id of the committed R classes whose resource the app holds names that resource.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void committedIdsNameTheirResources() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> r : new Class<?>[] { cubi.rafi.R.class, cubi.rafi.lottolib.R.class,
				cubi.rafi.lottobiggames.R.class, cubi.rafi.procash4life.R.class }) {
			for (Class<?> type : r.getClasses()) {
				// Skipped because its fields are attribute arrays and indexes, not resource ids.
				if (type.getSimpleName().equals("styleable")) {
					continue;
				}
				for (Field field : type.getFields()) {
					String name;
					try {
						name = resources.getResourceEntryName(field.getInt(null));
					} catch (Resources.NotFoundException e) {
						continue;
					}
					// Entry names with dots appear in R with underscores, so a style named
					// "Theme.App" is compared as Theme_App.
					assertEquals(r.getName() + "." + type.getSimpleName(), field.getName(), name.replace('.', '_'));
					checked++;
				}
			}
		}
		System.out.println(checked + " ids checked");
	}
}
