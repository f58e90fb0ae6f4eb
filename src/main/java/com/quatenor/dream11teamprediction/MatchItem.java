/*
 * Holds one match as parsed from the schedule response: its id, the two teams, the time, the
 * place, a title and player names for each role. Only id, team1, team2, match time and place have
 * getters. The title, captain, vice captain, wicket keeper and numbered player fields can be set
 * but have no getter in this class. The no-argument constructor leaves every field at its
 * initializer, and the setters fill them in.
 */
package com.quatenor.dream11teamprediction;

public class MatchItem {
    /**
     * id starts null until setId is called.
     */
    private String id;
    /**
     * The initializers cover only the names after team1, so team1 starts null while every other
     * string in this declaration starts empty.
     */
    private String team1, team2 = "", matchTime = "", place = "", title = "",
                    allrounder1 = "", allrounder2 = "", allrounder3 = "",
                    batsman1 = "", batsman2 = "", batsman3 = "", batsman4 = "", batsman5 = "",
                    bowler1 = "", bowler2 = "", bowler3 = "", bowler4 = "", bowler5 = "",
                    captain = "", viceCaptain = "", wicketKeeper ="";

    public MatchItem()
    {

    }
    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTeam1()
    {
        return team1;
    }

    public void setTeam1(String team1)
    {
        this.team1 = team1;
    }

    public String getTeam2()
    {
        return team2;
    }

    public void setTeam2(String team2)
    {
        this.team2 = team2;
    }

    public String getMatchTime()
    {
        return matchTime;
    }

    public void setMatchTime(String matchTime)
    {
        this.matchTime = matchTime;
    }
    public String getPlace()
    {
        return place;
    }

    public void setTitle(String title) { this.title = title; }

    public void setPlace(String place) { this.place = place; }

    public void setAllrounder1(String allrounder1) { this.allrounder1 = allrounder1; }

    public void setAllrounder2(String allrounder2) { this.allrounder2 = allrounder2; }

    public void setAllrounder3(String allrounder3) { this.allrounder3 = allrounder3; }

    public void setBatsman1(String batsman1) { this.batsman1 = batsman1; }

    public void setBatsman2(String batsman2) { this.batsman2 = batsman2; }

    public void setBatsman3(String batsman3) { this.batsman3 = batsman3; }

    public void setBatsman4(String batsman4) { this.batsman4 = batsman4; }

    public void setBatsman5(String batsman5) { this.batsman5 = batsman5; }

    public void setBowler1(String bowler1) { this.bowler1 = bowler1; }

    public void setBowler2(String bowler2) { this.bowler2 = bowler2; }

    public void setBowler3(String bowler3) { this.bowler3 = bowler3; }

    public void setBowler4(String bowler4) { this.bowler4 = bowler4; }

    public void setBowler5(String bowler5) { this.bowler5 = bowler5; }

    public void setCaptain(String captain) { this.captain = captain; }

    public void setViceCaptain(String viceCaptain) { this.viceCaptain = viceCaptain; }

    public void setWicketKeeper(String wicketKeeper) { this.wicketKeeper = wicketKeeper; }
}
