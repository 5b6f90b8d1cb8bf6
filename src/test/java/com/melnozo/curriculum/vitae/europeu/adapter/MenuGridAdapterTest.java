/*
 * Checks that MenuGridAdapter reuses a cell it is given: the view made for position 0, passed back
 * in for position 1, must be the same object and now show the second label, Competencia.
 */
package com.melnozo.curriculum.vitae.europeu.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.melnozo.curriculum.vitae.europeu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuGridAdapterTest {

	@Test
	public void aRecycledCellShowsItsNewPositionsLabel() {
		MenuGridAdapter adapter = new MenuGridAdapter(RuntimeEnvironment.getApplication(),
				new String[] { "Usuario", "Competencia" });
		View cell = adapter.getView(0, null, null);

		assertSame(cell, adapter.getView(1, cell, null));
		assertEquals("Competencia", ((TextView) cell.findViewById(R.id.grid_item_label)).getText().toString());
	}
}
