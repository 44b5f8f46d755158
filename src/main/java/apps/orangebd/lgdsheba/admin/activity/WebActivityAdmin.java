package apps.orangebd.lgdsheba.admin.activity;

import android.os.Bundle;

import apps.orangebd.lgdsheba.admin.additional_class.GlobalVarAdmin;

/**
 * The chairman's home: the admin web screen showing the dashboard address, unless the intent
 * names another page.
 */
public class WebActivityAdmin extends OtherActivityAdmin {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("url")) {
            getIntent().putExtra("url", GlobalVarAdmin.BASE_URL);
        }
        super.onCreate(savedInstanceState);
    }
}
