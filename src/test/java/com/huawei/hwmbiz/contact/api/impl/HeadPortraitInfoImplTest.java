/*
 * Drives the avatar API end to end against the REST stub server: it uploads a four-byte file,
 * downloads it back, downloads again to take the Etag path, then reads the same path through the
 * local lookups. A user with no avatar must be refused with a 404 ServerException, and a profile
 * put on the stub server must then be found by the contact search by uuid. The first helper
 * returns whatever the first signal of an Observable is, whether a value, an error or completion,
 * so each step can branch on its type.
 */
package com.huawei.hwmbiz.contact.api.impl;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.logIn;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingApplication;
import com.huawei.cloudlink.restserver.RestStubServer;
import com.huawei.hwmbiz.contact.ContactSearch;
import com.huawei.hwmbiz.contact.HeadPortraitSize;
import com.huawei.hwmbiz.contact.api.HeadPortraitInfoApi;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmbiz.contact.db.impl.HeadPortraitInfoDBImpl;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Avatar upload, download (200, then 304 by Etag), local lookup; contact search by uuid. */
@RunWith(RobolectricTestRunner.class)
public class HeadPortraitInfoImplTest {

    /**
     * Takes one item and stores it, the error, or "done" if the stream completes empty;
     * compareAndSet stops the completion that follows take(1)'s item from overwriting it.
     */
    private static Object first(Observable<?> observable) throws InterruptedException {
        AtomicReference<Object> value = new AtomicReference<>();
        observable.take(1).subscribe(value::set, value::set, () -> value.compareAndSet(null, "done"));
        // Waits until one of the three outcomes lands; callers then check its type.
        assertTrue(waitFor(() -> value.get() != null));
        return value.get();
    }

    @Test
    public void avatarRoundTripAndContactSearch() throws Exception {
        MeetingApplication app = MeetingApplication.getInstance();
        logIn(Robolectric.buildActivity(LauncherActivity.class).setup().get(), "alice");
        String me = LoginInfoCache.getInstance(app).getUserUuidSyn();
        byte[] image = {1, 2, 3, 4};
        File file = new File(app.getCacheDir(), "me.png");
        Files.write(file.toPath(), image);
        HeadPortraitInfoApi api = HeadPortraitInfoImpl.getInstance(app);
        AtomicReference<Object> uploaded = new AtomicReference<>();
        // Progress items are ignored; only completion, stored as "done", or the error ends the
        // wait.
        api.uploadHeadPortrait(file.getPath()).subscribe(p -> { }, uploaded::set, () -> uploaded.set("done"));
        assertTrue(waitFor(() -> uploaded.get() != null));
        assertEquals("done", uploaded.get());

        // Downloads the large size for the logged-in user's uuid; an error is rethrown as the
        // cause of an AssertionError, so its stack shows in the failure.
        Object downloaded = first(api.downloadHeadPortrait(me, HeadPortraitSize.LARGE));
        if (downloaded instanceof Throwable) {
            throw new AssertionError("download failed", (Throwable) downloaded);
        }
        HeadPortraitInfoModel model = (HeadPortraitInfoModel) downloaded;
        // The file the model points at must hold exactly the four uploaded bytes.
        assertArrayEquals(image, Files.readAllBytes(new File(model.getPath()).toPath()));
        String etag = model.getEtagLarge();
        assertNotNull(etag);
        // Polls until the database row for this user carries the same large Etag, so the second
        // download starts from a stored Etag; the wait's result is not asserted.
        waitFor(() -> etag.equals(HeadPortraitInfoDBImpl.getInstance(app).queryHeadPortraitInfo(me)
            .blockingFirst().getEtagLarge()));
        // Unchanged on the server: 304 by Etag, the cached file stays.
        model = (HeadPortraitInfoModel) first(api.downloadHeadPortrait(me, HeadPortraitSize.LARGE));
        assertEquals(etag, model.getEtagLarge());
        assertArrayEquals(image, Files.readAllBytes(new File(model.getPath()).toPath()));
        // The async lookup and the synchronous path lookup both read the local record, and each
        // must name the file the second download returned.
        assertEquals(model.getPath(), ((HeadPortraitInfoModel) first(api.getHeadportrait(me))).getPath());
        assertEquals(model.getPath(), api.getAvatarPathSyn(me));

        // Nobody uploaded one for bob: the server refuses with 404.
        Object refused = first(api.downloadHeadPortrait("uuid-bob", HeadPortraitSize.LARGE));
        // The instanceof check comes first, so a success or another error fails with its text
        // rather than a ClassCastException.
        assertTrue(String.valueOf(refused), refused instanceof ServerException);
        assertEquals(404, ((ServerException) refused).getStatusCode());

        // Puts a profile for uuid-bob on the stub server; the search below reads it back by that
        // uuid.
        RestStubServer.start(0).putUserProfile("uuid-bob", "Bob", "+100", "bob@example.com");
        @SuppressWarnings("unchecked")
        List<CorporateContactInfoModel> found = (List<CorporateContactInfoModel>) first(ContactSearch.getSearchUserInfo()
            .queryUserDetailById(app, Collections.singletonList("uuid-bob")));
        assertEquals(1, found.size());
        assertEquals("Bob", found.get(0).getName());
        assertEquals("bob@example.com", found.get(0).getEmail());
    }
}
