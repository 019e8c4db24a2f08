/*
 * Holds one tournament group: its numeric id, a display name and the list of ClubsObj teams in it.
 * These three are the values the constructor sets and the accessors read and write. The group only
 * stores them and computes no ordering or standings from the team list.
 */
package com.obrera.worldcup.objects;

import java.util.ArrayList;

public class GroupsObj {
    private String clubNameEighteen;
    private String clubNameEigth;
    private String clubNameEleven;
    private String clubNameFive;
    private String clubNameFiveteen;
    private String clubNameFour;
    private String clubNameFourteen;
    private String clubNameNine;
    private String clubNameNineteen;
    private String clubNameOne;
    private String clubNameSeven;
    private String clubNameSeventeen;
    private String clubNameSix;
    private String clubNameSixteen;
    private String clubNameTen;
    private String clubNameThirteen;
    private String clubNameThree;
    private String clubNameTwelve;
    private String clubNameTwenty;
    private String clubNameTwo;
    private String groupsName;
    private int id;
    private int logoClubEighteen;
    private int logoClubEigth;
    private int logoClubEleven;
    private int logoClubFive;
    private int logoClubFiveteen;
    private int logoClubFour;
    private int logoClubFourteen;
    private int logoClubNine;
    private int logoClubNineteen;
    private int logoClubOne;
    private int logoClubSeven;
    private int logoClubSeventeen;
    private int logoClubSix;
    private int logoClubSixteen;
    private int logoClubTen;
    private int logoClubThirteen;
    private int logoClubThree;
    private int logoClubTwelve;
    private int logoClubTwenty;
    private int logoClubTwo;
    /**
     * Not checked against the idGroup values carried by the clubs in listTeam, so the two can
     * disagree.
     */
    private  int idGroup;
    private String nameGroup;
    private ArrayList<ClubsObj> listTeam;

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up in
     * the group. getListTeam hands out the same list, so changes made through it reach the group
     * too.
     */
    public GroupsObj(int idGroup, String nameGroup, ArrayList<ClubsObj> listTeam) {
        this.idGroup = idGroup;
        this.nameGroup = nameGroup;
        this.listTeam = listTeam;
    }

    public ArrayList<ClubsObj> getListTeam() {
        return listTeam;
    }

    public void setListTeam(ArrayList<ClubsObj> listTeam) {
        this.listTeam = listTeam;
    }

    public int getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(int idGroup) {
        this.idGroup = idGroup;
    }

    public String getNameGroup() {
        return nameGroup;
    }

    public void setNameGroup(String nameGroup) {
        this.nameGroup = nameGroup;
    }
}
