/*
 * Response whose rules list holds the member level definitions.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.MemberLevel;

import java.util.ArrayList;

public class QueryMemberLevelsResponseMsg extends GallavoResponseMsg {
    public ArrayList<MemberLevel> rules;
}
