/*
 * Reply listing adverts, each with an id and a title held as text.
 */
package com.gallavo.horse.comm.response;

import java.util.ArrayList;

public class GetAdvertsResponseMsg extends GallavoResponseMsg {
    public ArrayList<Advert> advert_list;

    public static class Advert {
        public String advert_id;
        public String advert_title;
    }
}
