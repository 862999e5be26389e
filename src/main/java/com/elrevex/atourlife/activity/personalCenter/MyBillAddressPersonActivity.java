/*
 * Shows three fragments in a ViewPager with tabs: check-in people, invoices and addresses. It also
 * adds an "add" text menu that opens the add screen for whichever tab is selected. init builds the
 * fragments and titles, sets the adapter and links the TabLayout to the pager. A tab listener
 * records the selected tab in type. The click listener reads type to choose the activity to
 * launch. It launches from the matching fragment, so the result is delivered to that fragment
 * rather than to the activity.
 */
package com.elrevex.atourlife.activity.personalCenter;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.invoice.AddInvoiceTitleActivity;
import com.elrevex.atourlife.activity.invoice.InvoiceNewAddressActivity;
import com.elrevex.atourlife.activity.order.CheckInPeopleActivity;
import com.elrevex.atourlife.adapter.FragmentAdapter;
import com.elrevex.atourlife.fragment.MyAddressFragment;
import com.elrevex.atourlife.fragment.MyCheckInFragment;
import com.elrevex.atourlife.fragment.MyInvoiceFragment;
import com.elrevex.atourlife.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class MyBillAddressPersonActivity extends BaseActivity {
    @BindView(R.id.vPager)
    ViewPager vPager;
    @BindView(R.id.my_bill_address_person)
    LinearLayout myBillAddressPerson;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    private ArrayList<Fragment> fragmentsList;
    private MyCheckInFragment fragment1;
    private MyInvoiceFragment fragment2;
    private MyAddressFragment fragment3;
    /**
     * type is 1, 2 or 3 in tab order. It starts at 1 because the pager first shows the check-in
     * tab, and the listener only fires on a change of selection.
     */
    private int type = 1;
    private Intent intent;
    private int person_type;
    private List<String> titleList = new ArrayList<>();

    @Override
    public int getPageId() {
        return 25;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.my_bill_address_person;
    }

    @Override
    protected void init() {
        setTitle(R.string.user_info);
        // The listener field gets its value when the instance is constructed, so it is already set
        // when init passes it here.
        setTextMenu(R.string.add, onClickListener);
        fragmentsList = new ArrayList<>();
        fragment1 = new MyCheckInFragment();
        fragment2 = new MyInvoiceFragment();
        fragment3 = new MyAddressFragment();
        fragmentsList.add(fragment1);
        fragmentsList.add(fragment2);
        fragmentsList.add(fragment3);

        // onTabSelected compares tab text with these exact strings, so renaming a title here means
        // changing those comparisons too.
        titleList.add("入住人");
        titleList.add("发票");
        titleList.add("地址");

        intent = getIntent();

        vPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentsList, titleList));
        // A limit of 2 keeps both neighbours of any page alive, so all three fragments stay
        // created while the user switches tabs.
        vPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(vPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // If a tab's text matches none of the three titles, type keeps its previous value.
                if (tab.getText().toString().equals("入住人")) {
                    type = 1;
                    person_type = 2;
                } else if (tab.getText().toString().equals("发票")) {
                    type = 2;
                } else if (tab.getText().toString().equals("地址")) {
                    type = 3;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            int id = view.getId();
            // Only a click on the title bar's right-hand item triggers an add.
            if (id == R.id.all_title_right) {//新增

                switch (type) {
                    case 1:
                        // Adding a check-in person is allowed only while the first fragment
                        // reports room for more. Otherwise a toast says the saved entries may not
                        // exceed 20.
                        if(fragment1.myCheckInCountAddEnable()) {
                            intent = new Intent(MyBillAddressPersonActivity.this, CheckInPeopleActivity.class);
                            person_type = 2;
                            intent.putExtra("person_type", person_type);
                            // Starting the activity from the fragment routes onActivityResult back
                            // to that fragment. Index 0 relies on the fragment manager listing the
                            // fragments in the same order they were added to the pager.
                            getSupportFragmentManager().getFragments().get(0).startActivityForResult(intent, 126);
                        }else{
                            ToastUtils.show(MyBillAddressPersonActivity.this,"常用信息不能超过20条哦～");
                        }
                        break;
                    case 2:
                        intent = new Intent(MyBillAddressPersonActivity.this, AddInvoiceTitleActivity.class);
                        // The invoice and address screens share request code 100. The results do
                        // not mix because each request is launched from a different fragment.
                        getSupportFragmentManager().getFragments().get(1).startActivityForResult(intent, 100);
                        break;
                    case 3:

                        intent = new Intent(MyBillAddressPersonActivity.this,
                                InvoiceNewAddressActivity.class);
                        getSupportFragmentManager().getFragments().get(2).startActivityForResult(intent, 100);
                        break;
                }

            }
        }
    };
}
