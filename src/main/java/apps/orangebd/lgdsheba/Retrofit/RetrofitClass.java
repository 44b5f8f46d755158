package apps.orangebd.lgdsheba.Retrofit;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit instance on GlobalVar.gBASE_URL_LIVE. Gson reads the JsonObject and JsonPrimitive
 * answers that UnionShebaService declares.
 */
public class RetrofitClass {
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(GlobalVar.gBASE_URL_LIVE)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
