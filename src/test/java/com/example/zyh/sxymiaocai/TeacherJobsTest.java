/*
 * Drives the teacher screens by clicks and swipes from a home screen launched as a later run. It
 * checks both what the views show and what the server holds. Each click or swipe that starts a
 * request is followed by AppLauncher.settle before anything is read. follows reads the server's
 * follows table, so a test can prove that a follow reached the server and did not only tick a box.
 * The seed starts with teacher 11, 王老师, followed.
 */
package com.example.zyh.sxymiaocai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.example.zyh.sxymiaocai.AppLauncher.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.ui.activity.DianboCourseDetailActivity;
import com.example.zyh.sxymiaocai.ui.activity.LoginActivity;
import com.example.zyh.sxymiaocai.ui.activity.TeacherDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The teachers' jobs from the app's start: the teacher list, a teacher's detail and the followed teachers. */
@RunWith(RobolectricTestRunner.class)
public class TeacherJobsTest {
    /**
     * JUnit builds a fresh test instance, and with it a fresh Server, for every test method.
     */
    @Rule
    public final AppLauncher.Server server = new AppLauncher.Server();
    private Activity main;

    @Before
    public void start() {
        // The later-run path, so main is the home activity that StartTest shows; every test starts
        // from it.
        main = AppLauncher.launch(server, false);
    }

    private List<String> follows() {
        List<String> ids = new ArrayList<>();
        // String.valueOf turns a numeric id and a text id into the same text, so tests compare
        // lists such as ["11", "12"] in table order.
        for (Object f : server.table("follows")) ids.add(String.valueOf(((com.alibaba.fastjson.JSONObject) f).get("teacherId")));
        return ids;
    }

    private Activity teacherList() {
        // Opens the full teacher list from the home page's more link and returns the activity that
        // click started.
        main.findViewById(R.id.tv_more_mingshi_frag_home).performClick();
        return AppLauncher.next(main);
    }

    @Test
    public void teacherListPagesFollowsAndOpensTheDetail() {
        // Logged in first, so following from a row reaches the server; the logged-out case is
        // tested on its own below.
        AppLauncher.login(AppLauncher.PHONE, AppLauncher.PASSWORD);
        Activity list = teacherList();
        ListView rows = list.findViewById(R.id.swipe_target);
        SwipeToLoadLayout layout = list.findViewById(R.id.refresh_zhuanjia_acti_all);
        assertEquals(4, rows.getAdapter().getCount());
        // In the swipe layout used here, setLoadingMore only posts onLoadMore to the main looper,
        // so the count changes only after settle.
        layout.setLoadingMore(true);
        AppLauncher.settle();
        // The first page holds 4 teachers and one load adds the fifth. A second load adds nothing,
        // so paging past the end neither repeats nor drops rows.
        assertEquals(5, rows.getAdapter().getCount());
        layout.setLoadingMore(true);
        AppLauncher.settle();
        assertEquals(5, rows.getAdapter().getCount());

        // 王老师 is followed in the seed; following 李老师 from the row's button, then unfollowing again.
        assertTrue(((CompoundButton) rows.getAdapter().getView(0, null, rows).findViewById(R.id.cb_guanzhu_frag_all)).isChecked());
        CompoundButton follow = rows.getAdapter().getView(1, null, rows).findViewById(R.id.cb_guanzhu_frag_all);
        assertFalse(follow.isChecked());
        follow.performClick();
        AppLauncher.settle();
        // 11 comes from the seed and 12 is appended by this follow, so row 1 is teacher 12, 李老师.
        assertEquals(List.of("11", "12"), follows());
        // The row is rebuilt from the adapter rather than reusing follow, so the checked state
        // shown comes from the adapter's data after the click.
        follow = rows.getAdapter().getView(1, null, rows).findViewById(R.id.cb_guanzhu_frag_all);
        assertTrue(follow.isChecked());
        follow.performClick();
        AppLauncher.settle();
        assertEquals(List.of("11"), follows());

        // Refreshing goes back to the first page, so the 5 rows become 4.
        layout.setRefreshing(true);
        AppLauncher.settle();
        assertEquals(4, rows.getAdapter().getCount());
        // Row 2 is teacher 13, after 11 and 12 in rows 0 and 1.
        rows.performItemClick(null, 2, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id travels in a Bundle extra named datas under teacher_id, the same shape the
        // followed-teachers screen sends for 11.
        assertEquals(13, detail.getBundleExtra("datas").getInt("teacher_id"));
    }

    @Test
    public void teacherDetailShowsTheTeacherFollowsAndOpensACourse() {
        AppLauncher.login(AppLauncher.PHONE, AppLauncher.PASSWORD);
        Activity list = teacherList();
        ((ListView) list.findViewById(R.id.swipe_target)).performItemClick(null, 0, 0);
        Activity detail = AppLauncher.next(list);
        // These values come from the seed record for teacher 11. The fan count is shown as 粉丝, a
        // space, then the number.
        assertEquals("王老师", text(detail, R.id.tv_name_teacher_detail));
        assertEquals("粉丝 120", text(detail, R.id.tv_fensi_number_detail));
        assertEquals("申论", text(detail, R.id.tv_shanchang_field_detail));
        assertEquals("金牌讲师", text(detail, R.id.tv_grade_detail));
        TextView intro = detail.findViewById(R.id.tv_jianjie_detail_acti);
        assertEquals("十年公考培训经验", intro.getText().toString());
        // The intro starts clamped to two lines. The expand link lifts the limit to
        // Integer.MAX_VALUE and relabels itself 收起, and a second click restores two lines, so it
        // is a toggle.
        assertEquals(2, intro.getMaxLines());
        detail.findViewById(R.id.tv_zhankai_detail_acti).performClick();
        assertEquals(Integer.MAX_VALUE, intro.getMaxLines());
        assertEquals("收起", text(detail, R.id.tv_zhankai_detail_acti));
        detail.findViewById(R.id.tv_zhankai_detail_acti).performClick();
        assertEquals(2, intro.getMaxLines());

        ListView courses = detail.findViewById(R.id.lv_teacher_detail_acti);
        assertEquals(4, courses.getAdapter().getCount());
        ((SwipeToLoadLayout) detail.findViewById(R.id.loadmore_course_teacher_detail_acti)).setLoadingMore(true);
        AppLauncher.settle();
        // Still 4 after loading more, so all of this teacher's courses fit on the first page.
        assertEquals(4, courses.getAdapter().getCount());

        View follow = detail.findViewById(R.id.imgv_guanzhu_teacher_detail_acti);
        // Already followed by the seed, so the first click unfollows: 120 becomes 119 and the
        // table empties. The second click follows again, giving 120, a 关注成功 toast and 11 back in
        // the table.
        assertTrue(follow.isSelected());
        follow.performClick();
        AppLauncher.settle();
        assertFalse(follow.isSelected());
        assertEquals("粉丝 119", text(detail, R.id.tv_fensi_number_detail));
        // List.of() equals the empty ArrayList because List.equals compares elements, not classes.
        assertEquals(List.of(), follows());
        follow.performClick();
        AppLauncher.settle();
        assertTrue(follow.isSelected());
        assertEquals("粉丝 120", text(detail, R.id.tv_fensi_number_detail));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("11"), follows());

        courses.performItemClick(null, 0, 0);
        Intent course = shadowOf(detail).getNextStartedActivity();
        assertEquals(DianboCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The course click also stores is_free_course as yes in preferences, which is read back
        // through PreferenceHelper.
        assertEquals(101, course.getBundleExtra("datas").getInt("course_id"));
        assertEquals("yes", new PreferenceHelper(detail).getData("is_free_course"));
    }

    @Test
    public void followWhenLoggedOutOpensTheLoginScreen() {
        // No login in this test, so the follow click below opens the login screen and the table
        // keeps only the seeded 11.
        Activity list = teacherList();
        ((ListView) list.findViewById(R.id.swipe_target)).performItemClick(null, 1, 0);
        Activity detail = AppLauncher.next(list);
        assertEquals("李老师", text(detail, R.id.tv_name_teacher_detail));
        detail.findViewById(R.id.imgv_guanzhu_teacher_detail_acti).performClick();
        AppLauncher.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("11"), follows());
        // The same detail activity, not reopened, follows on the next click, so the screen reads
        // the login state when it is clicked.
        AppLauncher.login(AppLauncher.PHONE, AppLauncher.PASSWORD);
        detail.findViewById(R.id.imgv_guanzhu_teacher_detail_acti).performClick();
        AppLauncher.settle();
        assertEquals(List.of("11", "12"), follows());
    }

    @Test
    public void followedTeachersUnfollowToTheEmptyViewAndOpenTheDetail() {
        AppLauncher.login(AppLauncher.PHONE, AppLauncher.PASSWORD);
        main.findViewById(R.id.fl_my).performClick();
        // Lets the my tab finish its work before its followed-teachers link is clicked.
        AppLauncher.settle();
        main.findViewById(R.id.tv_guanzhu_frag_my).performClick();
        Activity guanzhu = AppLauncher.next(main);
        ListView rows = guanzhu.findViewById(R.id.lv_guanzhu_acti);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("王老师", ((TextView) row.findViewById(R.id.tv_name_myguanzhu_acti)).getText().toString());
        // One followed teacher, 王老师, and the empty-state view stays hidden while the list has
        // rows.
        assertEquals(View.GONE, guanzhu.findViewById(R.id.ll_wuguanzhu_acti).getVisibility());

        rows.performItemClick(row, 0, 0);
        Intent detail = shadowOf(guanzhu).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(11, detail.getBundleExtra("datas").getInt("teacher_id"));

        // The row's cancel button unfollows without leaving the screen. The row leaves the
        // adapter, the empty view appears and the server's table empties.
        row.findViewById(R.id.tv_cancel_myguanzhu_acti).performClick();
        AppLauncher.settle();
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, guanzhu.findViewById(R.id.ll_wuguanzhu_acti).getVisibility());
        assertEquals(List.of(), follows());
    }
}
