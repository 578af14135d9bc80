package com.huawei.hwmbiz.contact.api;

import com.huawei.hwmbiz.contact.HeadPortraitSize;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Avatars: upload of the own one, download and local lookup of anyone's.
 */
public interface HeadPortraitInfoApi {
    /**
     * Uploads the image at path as the own avatar; emits the upload progress in percent.
     */
    Observable<Integer> uploadHeadPortrait(String path);

    Observable<HeadPortraitInfoModel> downloadHeadPortrait(String uuid);

    Observable<HeadPortraitInfoModel> downloadHeadPortrait(String uuid, HeadPortraitSize size);

    Observable<HeadPortraitInfoModel> getHeadportrait(String uuid);

    Observable<List<HeadPortraitInfoModel>> getAllHeadportrait();

    Observable<String> getAvatarPath(String uuid);

    Observable<HeadPortraitInfoModel> getAvatarPathModel(String uuid);

    Observable<String> getAvatarPathLocal(String uuid);

    String getAvatarPathSyn(String uuid);
}
