/*
 * Checks DataBinderMapperImpl under Robolectric. Each listed binding class must come back for its
 * inflated layout, and layout tags must resolve to ids. Unknown or mismatched input must give null
 * or throw, BR ids must map back to their field names, and exactly one library mapper must be a
 * dependency. The last test starts TestActivity and expects its one TestFragment to show the title
 * extra.
 */
package com.pelsalix.gamebox;

import android.app.Application;
import android.content.Intent;
import android.databinding.DataBinderMapper;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.TextView;

import com.pelsalix.gamebox.databinding.*;
import com.pelsalix.gamebox.test.TestActivity;
import com.pelsalix.gamebox.test.TestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    /**
     * Layout names are derived from these class names, so an entry needs no other data.
     */
    private static final Class<?>[] IMPLS = {ActivityBillBindingImpl.class, ActivityDealBindingImpl.class,
            ActivityForgetPwdBindingImpl.class, ActivityGameDetailBindingImpl.class,
            ActivityQuickLoginBindingImpl.class, ActivityTestBindingImpl.class,
            ActivityTestDownloadListBindingImpl.class, ActivityVipBindingImpl.class, ItemTaskBindingImpl.class};
    private final Application app = RuntimeEnvironment.getApplication();
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private View inflate(int layout) {
        // Inflating through the application context needs the app theme for themed attributes.
        app.setTheme(R.style.AppTheme);
        return LayoutInflater.from(app).inflate(layout, null);
    }

    @Test
    public void eachLayoutBindsItsImpl() {
        for (Class<?> impl : IMPLS) {
            // Drops BindingImpl and snake-cases the rest, e.g. ActivityGameDetailBindingImpl gives
            // Activity_Game_Detail, then activity_game_detail.
            String name = impl.getSimpleName().replace("BindingImpl", "")
                    .replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
            int layout = app.getResources().getIdentifier(name, "layout", app.getPackageName());
            View root = inflate(layout);
            assertEquals(impl, mapper.getDataBinder(null, root, layout).getClass());
            // Tags have the form layout/<name>_0, which getLayoutId maps back to the id.
            assertEquals(layout, mapper.getLayoutId("layout/" + name + "_0"));
            // The array overload must give null for each of these layouts.
            assertNull(mapper.getDataBinder(null, new View[]{root}, layout));
        }
    }

    @Test
    public void tagsAndUnknownLayouts() {
        View bill = inflate(R.layout.activity_bill);
        assertNull(mapper.getDataBinder(null, bill, R.layout.fragment_test));
        assertNull(mapper.getDataBinder(null, new View[]{bill}, R.layout.fragment_test));
        assertNull(mapper.getDataBinder(null, (View[]) null, R.layout.activity_bill));
        assertNull(mapper.getDataBinder(null, new View[0], R.layout.activity_bill));
        // A tag naming another layout must throw IllegalArgumentException; with no tag at all the
        // mapper must throw as well.
        bill.setTag("layout/activity_deal_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, bill, R.layout.activity_bill));
        bill.setTag(null);
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, bill, R.layout.activity_bill));
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, new View[]{bill}, R.layout.activity_bill));
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals(0, mapper.getLayoutId("layout/fragment_test_0"));
    }

    @Test
    public void brNamesAndDependencies() throws Exception {
        for (Field f : BR.class.getFields()) {
            assertEquals(f.getName(), mapper.convertBrIdToString(f.getInt(null)));
        }
        // One past the highest id, assuming ids run from 0 without gaps, must give null.
        assertNull(mapper.convertBrIdToString(BR.class.getFields().length));
        List<DataBinderMapper> deps = mapper.collectDependencies();
        assertEquals(1, deps.size());
        assertTrue(deps.get(0) instanceof com.android.databinding.library.baseAdapters.DataBinderMapperImpl);
    }

    @Test
    public void testActivityShowsTitle() {
        Intent intent = new Intent(app, TestActivity.class).putExtra("title", "Hi");
        // setup runs create through resume, so the fragment added in onCreate has its view by the
        // lookup below.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        assertEquals("Hi", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof TestFragment);
    }
}
