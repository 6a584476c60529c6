package com.drarevel.android.domain.repository.mediumstudio.gallery;

import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.repository.mediumstudio.gallery.model.PhotoInfo;
import com.drarevel.android.domain.repository.mediumstudio.gallery.model.PhotoType;

import java.util.List;

import rx.Observable;

public interface GalleryRepository {

    Observable<List<PhotoType>> getPhotoTypes(RequestParams<PhotoRequest> photoRequest);

    /**
     * Takes the paged request, which adds sort, yet returns a plain List with no page wrapper.
     */
    Observable<List<PhotoInfo>> getPhotos(RequestParams<PagedPhotoRequest> photoRequestParams);

    class PhotoRequest {
        public long id;
        public int type;

        public PhotoRequest(long id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    /**
     * Carries id and type through PhotoRequest, so either request type can be built from the same
     * two values.
     */
    class PagedPhotoRequest extends PhotoRequest {
        public int sort;
        /**
         * The names the photo list call reads: movieId is id, subjectType is type.
         */
        public long movieId;
        public int subjectType;

        public PagedPhotoRequest(long id, int type, int sort) {
            super(id, type);
            this.sort = sort;
            this.movieId = id;
            this.subjectType = type;
        }
    }

    /**
     * The photo types request: a movie id and its subject type (sent as PhotoRequest's type).
     */
    class PhotoTypeRequest extends PhotoRequest {
        public PhotoTypeRequest(long id, int subjectType) {
            super(id, subjectType);
        }
    }
}
