package app.stats;

public class RunningAverage {
    private int  count;
    private float sum;

    public void addSample(float add) {
        float tempSum = sum + add;
        int   tempCnt = count + 1;

        this.sum   = tempSum;
        this.count = tempCnt;

        // halve both before the counter overflows; the average stays the same
        if (tempCnt == Integer.MAX_VALUE) {
            this.sum = 0.5f * tempSum;
            this.count = tempCnt / 2;
        }
    }
}
