/*
 * Picks the bottom-tab set for a user role. getInstance fills three parallel arrays: tab title
 * string ids, tab drawable ids and fragment classes. Index i of each array describes the same tab,
 * and each branch sets equal lengths, either two tabs or four. For the visitor and client roles,
 * the first tab's fragment depends on a stored preference flag read when getInstance runs.
 */
package com.prirovio.android.expert.common.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.AboutPrirovioFragment;
import com.prirovio.android.expert.common.view.ExpertHomeNewFragment;
import com.prirovio.android.expert.common.view.RecommendClientFragment;
import com.prirovio.android.expert.module.expert.view.IWantFinanceFragment;
import com.prirovio.android.expert.module.infomation.view.ClientHomeNewFragment;
import com.prirovio.android.expert.module.research.view.ClientResearchHomeFragment;
import com.prirovio.android.expert.module.user.view.ClientAboutMeFragment;
import com.prirovio.android.expert.module.user.view.ExpertAboutMeFragment;
import com.prirovio.android.expert.module.user.view.VisitorAboutMeFragment;
import com.prirovio.android.expert.module.visitor.view.VisitorHomeFragment;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

public class TabArray extends BaseBean{
    /**
     * Parallel with tabDrawables and tabClass; replacing one array alone through a setter can
     * leave the three at different lengths.
     */
    private int[] tabNames;
    private int[] tabDrawables;
    private Class[] tabClass;

    /**
     * Private, so getInstance is the only way to create an instance.
     */
    private TabArray(){}

    /**
     * A null role throws NullPointerException, because Java's switch on a String calls hashCode.
     * Any other unmatched role, such as "admin", falls to the default branch.
     */
    public static TabArray getInstance(String role){
        TabArray tabArray=new TabArray();
        switch (role){
            case "visitor":
                tabArray.tabNames=new int[]{R.string.tab_homepage,R.string.tab_userInfo1};
                tabArray.tabDrawables=new int[]{R.drawable.selector_tab_prirovio,R.drawable.selector_tab_userinfo};
                // If "key_visitor_is_show_recommend" is true, the first tab is
                // VisitorHomeFragment. Otherwise, including when the key is absent, it is
                // AboutPrirovioFragment.
                tabArray.tabClass=new Class[]{SharedPreferenceHelper.getBoolean("key_visitor_is_show_recommend", false)?   VisitorHomeFragment.class:AboutPrirovioFragment.class ,VisitorAboutMeFragment.class};
                break;
            case "client":
                tabArray.tabNames=new int[]{R.string.tab_homepage_client,R.string.tab_userInfo1};
                tabArray.tabDrawables=new int[]{R.drawable.selector_tab_service,R.drawable.selector_tab_userinfo};
                // If "key_is_top_client_user" is true, the first tab is ClientHomeNewFragment;
                // otherwise it is ClientResearchHomeFragment. The flag defaults to false.
                tabArray.tabClass=new Class[]{SharedPreferenceHelper.getBoolean("key_is_top_client_user",false)?ClientHomeNewFragment.class:ClientResearchHomeFragment.class,ClientAboutMeFragment.class};
                break;
            case "consultant":
                // Four tabs here; for example, index 1 pairs tab_homepage_become_client with
                // RecommendClientFragment and selector_tab_service.
                tabArray.tabNames=new int[]{R.string.tab_homepage1,R.string.tab_homepage_become_client,R.string.tab_finance,R.string.tab_userInfo1};
                tabArray.tabClass=new Class[]{ExpertHomeNewFragment.class,RecommendClientFragment.class,IWantFinanceFragment.class,ExpertAboutMeFragment.class};
                tabArray.tabDrawables=new int[]{R.drawable.selector_tab_project,R.drawable.selector_tab_service,R.drawable.selector_tab_want_finance,R.drawable.selector_tab_userinfo};
                break;
            // Uses the same names and drawables as the visitor case, but the first tab is always
            // AboutPrirovioFragment, with no preference lookup.
            default:
                tabArray.tabNames=new int[]{R.string.tab_homepage,R.string.tab_userInfo1};
                tabArray.tabDrawables=new int[]{R.drawable.selector_tab_prirovio,R.drawable.selector_tab_userinfo};
                tabArray.tabClass=new Class[]{AboutPrirovioFragment.class,VisitorAboutMeFragment.class};
                break;
        }
        return tabArray;
    }

    public int[] getTabNames() {
        return tabNames;
    }

    public void setTabNames(int[] tabNames) {
        this.tabNames = tabNames;
    }

    public int[] getTabDrawables() {
        return tabDrawables;
    }

    public void setTabDrawables(int[] tabDrawables) {
        this.tabDrawables = tabDrawables;
    }

    public Class[] getTabClass() {
        return tabClass;
    }

    public void setTabClass(Class[] tabClass) {
        this.tabClass = tabClass;
    }
}
