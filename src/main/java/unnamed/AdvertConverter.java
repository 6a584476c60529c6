package unnamed;

import com.calrevex.model.Advert;
import com.zalnovan.ad.YPAdvertisement;

/** Converts between the ad service's advertisement and the app's advert (banner) model. */
public class AdvertConverter {

    public Advert convert(YPAdvertisement ad) {
        if (ad == null) {
            return null;
        }
        Advert advert = new Advert();
        advert.id = ad.advertisementId;
        advert.advertisement = ad.advertisementId;
        advert.title = ad.title;
        advert.advLogo = ad.img;
        advert.link = ad.url;
        advert.content = ad.content;
        advert.summary = ad.intro;
        advert.shareLogo = ad.img;
        advert.type = Advert.TYPE_URL;
        advert.canShare = (ad.sharedUrl != null && ad.sharedUrl.length() > 0) ? "1" : "0";
        return advert;
    }

    public static YPAdvertisement toAdvertisement(Advert advert) {
        if (advert == null) {
            return null;
        }
        YPAdvertisement ad = new YPAdvertisement();
        ad.advertisementId = advert.id;
        ad.title = advert.title;
        ad.img = advert.advLogo;
        ad.url = advert.link;
        ad.content = advert.content;
        ad.intro = advert.summary;
        return ad;
    }
}
