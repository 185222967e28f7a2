"""Checkouts, holds, fines and reading history of the patron that logs in."""
import datetime

from common import library_config, page, patron, record, session_expired, summary


def with_patron(answer):
    """answer(state, patron, body, query) for the patron whose barcode and PIN log in."""
    def route(state, body, query):
        p = patron(state, body)
        return session_expired() if p is None else answer(state, p, body, query)
    return route


def renew(chosen):
    refused = [c['title'] for c in chosen if c['renewals_left'] < 1]
    for c in chosen:
        if c['renewals_left'] > 0:
            c['due_date'] = (datetime.date.fromisoformat(c['due_date']) + datetime.timedelta(days=14)).isoformat()
            c['renewals_left'] -= 1
    if refused:
        return {'success': 0, 'message': 'No renewals left for: %s.' % ', '.join(refused)}
    return {'success': 1, 'message': 'Renewed %d item(s).' % len(chosen)}


def holds(state, p, body, query):
    places = {l['code']: l['display_name'] for l in library_config(state, p['libcode'])['pickup_locations']}
    # circulation_id: the hold's place in the patron's holds
    result = [dict(h, circulation_id=i, pickup_location=places.get(h['pickup_location']),
                   cover_image=record(state, h['record_id']).get('cover_image')) for i, h in enumerate(p['holds'])]
    return {'success': 1, 'holds': page(result, body.get('page'))}


def change_holds(change, done):
    """change(patron, hold, arguments of body and query) for each chosen hold."""
    def answer(state, p, body, query):
        chosen = [h for i, h in enumerate(p['holds']) if str(i) in body['items']]
        for h in chosen:
            change(p, h, dict(body, **query))
        return {'success': 1, 'message': '%s %d hold(s).' % (done, len(chosen))}
    return with_patron(answer)


def suspend(p, h, args):
    h.update(is_suspended=1, status='Suspended until ' + args['end'] if args.get('end') else 'Suspended')


ROUTES = {
    '/account/checkouts': with_patron(lambda state, p, body, query: {'success': 1, 'checkouts': p['checkouts']}),
    '/account/renew': with_patron(lambda state, p, body, query: renew(
        [c for c in p['checkouts'] if c['id'] in body['items']])),
    '/account/renewAll': with_patron(lambda state, p, body, query: renew(p['checkouts'])),
    '/account/holds': with_patron(holds),
    '/account/cancel': change_holds(lambda p, h, args: p['holds'].remove(h), 'Cancelled'),
    '/account/suspend': change_holds(suspend, 'Suspended'),
    '/account/suspendWithDate': change_holds(suspend, 'Suspended'),
    '/account/unsuspend': change_holds(lambda p, h, args: h.update(is_suspended=0, status='Pending'), 'Resumed'),
    '/account/holds/modify': change_holds(lambda p, h, args: h.update(pickup_location=args['pickup_location']),
                                          'Changed the pickup location of'),
    '/account/fines': with_patron(lambda state, p, body, query: {'success': 1, 'fines': p['fines']}),
    '/account/history': with_patron(lambda state, p, body, query: {
        'success': 1, 'history': [dict(summary(record(state, h['record_id'])), **h)
                                  for h in page(p['history'], body.get('page'))]}),
}
