/*
 * Estimates one location from a batch of "lat|lng|accuracy|rate" records. addRecord turns each
 * record into a LocationSample and links it, in a 512×512 matrix, to earlier samples it is near.
 * estimateLocation then groups linked samples into cliques, scores each group as a PointCluster,
 * and returns the best group's estimate as an Android Location. In the shared matrix, 0 means no
 * link, 1 a link not yet used, and -1 a link already used by a clique. All records must therefore
 * be added before estimating.
 */
package com.meituan.mars.android.libmain.offline;

import android.location.Location;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.utils.LocationUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;

public class LocationEstimator {

    /**
     * Lowers the rate of type-2 records: a rate of 10 becomes 6.
     */
    private static final double GPS_TRACK_ADJUST = 0.6;

    public ArrayList<LocationSample> points = new ArrayList<>();
    public short adjacency[][] = (new short[512][512]);

    public ArrayList<ArrayList<Integer>> clusters = new ArrayList<>();

    public LocationEstimator() {
        new ArrayList<>();
    }

    // Grows a clique from the edge (x, y), marking its edges as visited
    public final void growClique(int x, int y) {

        ArrayList<Integer> a = new ArrayList<>();

        a.add(x);
        a.add(y);

        this.adjacency[x][y] = -1;
        this.adjacency[y][x] = -1;

        ArrayList<Integer> c = new ArrayList<>();

        for (int j = 0; j < points.size(); j++) {
            if ((this.adjacency[x][j] != 0) && (this.adjacency[y][j] != 0)) {
                c.add(j);
            }
        }

        while (!c.isEmpty()) {
            int z = c.get(0);

            c.remove(0);

            for (int i : a) {
                this.adjacency[z][i] = -1;
                this.adjacency[i][z] = -1;

            }
            a.add(z);

            int j = 0;
            while (j < c.size()) {
                int d = c.get(j);
                if (this.adjacency[z][d] == 0) {
                    c.remove(j);
                    continue;
                }
                j++;
            }
        }

        this.clusters.add(a);


    }

    // Groups linked points into cliques; points without any link become single-point clusters
    public void buildClusters()
            throws Exception {

        // Each link still at 1 seeds a new clique. growClique sets the links it uses to -1, so the
        // scan does not seed again from them.
        for (int x = 0; x < points.size(); x++) {
            for (int y = 0; y < points.size(); y++) {
                if (this.adjacency[x][y] > 0) {
                    growClique(x, y);
                }
            }
        }
        // A link still at 1 here throws. A point with any -1 link already belongs to a clique, and
        // a point with none gets a single-point cluster.
        for (int i = 0; i < points.size(); i++) {
            boolean output_flag = true;
            for (int j = 0; j < points.size(); j++) {
                if (this.adjacency[i][j] > 0) {
                    throw new Exception("Non-Visited Edge");
                }
                if (this.adjacency[i][j] < 0) {
                    output_flag = false;
                    break;
                }
            }

            if (output_flag) {
                ArrayList<Integer> a = new ArrayList<>();
                a.add(i);
                this.clusters.add(a);
            }
        }

    }

    public ArrayList<ArrayList<Integer>> getClusters() {

        return this.clusters;
    }

    /**
     * Sorting puts the highest score first, and only the top cluster's estimate is used. It is
     * rounded to 6 places and its accuracy to an integer. Returns null when there are no points or
     * when LocationUtils rejects the result.
     */
    public Location estimateLocation()
            throws Exception {

        this.buildClusters();
        ArrayList<LocationSample> estimates = new ArrayList<>();
        ArrayList<PointCluster> scoredCluster = new ArrayList<>();

        ArrayList<ArrayList<Integer>> clusters = this.getClusters();
        for (ArrayList<Integer> s : clusters) {

            PointCluster cluster = new PointCluster();

            for (Integer aS : s) {
                cluster.addSample(this.points.get(aS));
            }
            cluster.computeScore();
            scoredCluster.add(cluster);
        }
        if (scoredCluster.isEmpty()) {
            return null;
        }
        Collections.sort(scoredCluster);
        for (int i = 0; i < scoredCluster.size(); i++) {
            if (estimates.size() >= 100) {
                break;
            }
            PointCluster cluster = scoredCluster.get(i);
            estimates.add(cluster.estimate());
        }

        Location finLocation = null;

        if (!estimates.isEmpty()) {
            BigDecimal lat = new BigDecimal(estimates.get(0).getLatitude()).setScale(6, RoundingMode.HALF_UP);
            BigDecimal lng = new BigDecimal(estimates.get(0).getLongitude()).setScale(6, RoundingMode.HALF_UP);
            finLocation = new Location("gears");
            finLocation.setLatitude(lat.doubleValue());
            finLocation.setLongitude(lng.doubleValue());
            finLocation.setAccuracy(Math.round(estimates.get(0).getAccuracy()));

            if (!LocationUtils.isValidLocation(finLocation)) {
                return null;
            }
        }
        return finLocation;
    }

    /**
     * Parses a "lat|lng|accuracy|rate" record, stores it and links it to the similar earlier points.
     *
     * @param type        record type
     * @param scanResults the record text
     * @param locType     location type
     */
    public void addRecord(int type, String scanResults, int locType) {
        // Fields 0 to 3 are latitude, longitude, accuracy and rate, so a record with fewer fields
        // or non-numeric text throws. Accuracy is truncated: 35.9 becomes 35.
        if (TextUtils.isEmpty(scanResults)) {
            return;
        }
        int pointdim = this.points.size();
        String[] ll;
        ll = scanResults.split("\\|");
        double bulkRate = Double.valueOf(ll[3]);
        if (type == 2) {
            bulkRate *= GPS_TRACK_ADJUST;
        }
        double bulkAccuracy = Double.valueOf(ll[2]);
        LocationSample locationSample = new LocationSample(Double.valueOf(ll[0]), Double.valueOf(ll[1]), (int) bulkAccuracy,
                bulkRate, System.currentTimeMillis(), locType, type);
        // Beyond 512 points the record is dropped. points.size() then equals pointdim, so the
        // linking loop runs zero times.
        if (points.size() < 512) {
            points.add(locationSample);
        }

        // Only an earlier point j is paired with the new point k, so each pair is tested once
        // across all calls and the diagonal stays 0.
        for (int j = 0; j < pointdim; j++) {
            for (int k = pointdim; k < points.size(); k++) {
                if (points.get(j).isNear(points.get(k))) {
                    this.adjacency[j][k] = 1;
                    this.adjacency[k][j] = 1;
                }
            }
        }
    }
}
