package apps.orangebd.lgdsheba.admin.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "user_data" preferences file in private mode. Each setter commits synchronously,
 * so the value is written when the call returns.
 */
public class UserLoginPrefsAdmin {

   private SharedPreferences sharedPreferences;
   private SharedPreferences.Editor editor;

   public UserLoginPrefsAdmin(Context context) {
      sharedPreferences = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
      editor = sharedPreferences.edit();
   }

   //set login status method
   public void setLoginStatus(boolean status){
      editor.putBoolean("status",status);
      editor.commit();
   }

   //get login status method
   public boolean getLoginStatus(){
      return sharedPreferences.getBoolean("status",false);
   }

   //set userName method
   public void setUserName(String userName){
      editor.putString("userName",userName);
      editor.commit();
   }

   //get userName method
   public String getUserName(){
      // Returns null if no name was ever set; getPassword behaves the same way.
      return sharedPreferences.getString("userName", null);
   }

   //set password method
   public void setPassword(String password){
      editor.putString("password",password);
      editor.commit();
   }

   //get password method
   public String getPassword(){
      return sharedPreferences.getString("password", null);
   }
}
