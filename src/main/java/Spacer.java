/** An empty component that only takes room in a panel; panels never paint it. */
public class Spacer extends Component {
}
