package com.ixvato.lenscard.network;

import com.ixvato.lenscard.model.CardDetail;
import com.ixvato.lenscard.model.Category;
import com.ixvato.lenscard.model.MyAppObject;
import com.ixvato.photopiclens.model.StickerItem;
import com.ixvato.photopiclens.network.FotosResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * The server's API: every call answers through the given callback on the main thread.
 */
public interface ApiService {

    /**
     * The latest version published for the app of this title.
     */
    @GET("/version")
    void getVersion(@Query("app") String title, Callback<MyResponse<MyAppObject>> callback);

    /**
     * Categories of one type: 1 card categories with their cards, 2 background categories with
     * their backgrounds.
     */
    @GET("/category")
    void getCategoryBackground(@Query("token") String token, @Query("type") int type,
                               Callback<MyResponse<Category>> callback);

    /**
     * Detail of the card with this id, sent back in the data list of the envelope.
     */
    @GET("/card")
    void getCardDetail(@Query("token") String token, @Query("id") String id,
                       Callback<MyResponse<CardDetail>> callback);

    /**
     * Takes no token, and its answer uses the sticker server's FotosResponse envelope rather than
     * MyResponse, so it is read through a FotosCallback.
     */
    @GET("/stickers")
    void getStickerList(Callback<FotosResponse<StickerItem>> callback);

    /**
     * Sends the card's fields and its images as one multipart form. The answer carries no data;
     * the callback is declared MyCallback<?> so its data list is read as plain objects (a list of
     * Void cannot be built by Gson 2.3 on Java 17).
     */
    @Multipart
    @POST("/card/upload")
    void postCard(@PartMap Map<String, Object> params, @PartMap Map<String, TypedFile> files,
                  MyCallback<?> callback);
}
