"""Catalogue search, ISBN search, item details, similar items, reviews, and placing a hold."""
import datetime
from common import page, patron, record, session_expired, summary


def search(state, body, query):
    """Records of the source (default catalog) with the term in title or author and one of the
    chosen values of each filter, 10 a page."""
    term, params = (body.get('term') or '').lower(), body.get('parameters') or {}
    found = [i for i in state['items'] if i.get('source', 'catalog') == (body.get('source') or 'catalog')
             and term in (i['title'] + ' ' + i['author']).lower()
             and all(i.get(k) in v for k, v in params.items() if v)]
    return {'success': 1, 'total_results': len(found), 'results': [summary(i) for i in page(found, body.get('page'))]}


def request(state, body, query):
    """Adds a hold on the record to the patron's holds, last in the record's queue."""
    p, item = patron(state, body), record(state, body.get('record_id'))
    if p is None:
        return session_expired()
    queue = 1 + sum(h['record_id'] == item['record_id'] for q in state['patrons'] for h in q['holds'])
    p['holds'].append({
        'id': 'h-' + item['record_id'], 'record_id': item['record_id'], 'title': item['title'],
        'author': item['author'], 'material': item['material'], 'status': 'Pending', 'is_ready': 0,
        'is_suspended': 0, 'queue_position': '%d of %d' % (queue, queue), 'pickup_location': body.get('pickup_location'),
        'date_expires': (datetime.date.today() + datetime.timedelta(days=180)).isoformat()})
    return {'success': 1, 'message': 'A hold was placed on %s.' % item['title']}


ROUTES = {
    '/catalog/search': search,
    '/catalog/isbn': lambda state, body, query: {
        'results': [summary(i) for i in state['items'] if i.get('isbn') == body.get('term')]},
    '/catalog/itemDetails': lambda state, body, query: record(state, body.get('record_id')),
    '/catalog/similar': lambda state, body, query: {
        'items': [summary(record(state, r)) for r in record(state, query.get('record_id')).get('similar', [])]},
    '/catalog/reviews': lambda state, body, query: next(
        (i.get('reviews', []) for i in state['items'] if query.get('isbn') and i.get('isbn') == query['isbn']), []),
    '/account/request': request,
}
